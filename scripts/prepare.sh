#!/usr/bin/env bash
# Makes what Maven can't: the AARs' classes as one jar, R.java for the app and the libraries,
# the packed resources that Robolectric reads, and the sources less the files kept out (kept-out.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
out=target/prep
framework=/usr/share/android-framework-res/framework-res.apk

if [ ! -f "$out/aar-classes.jar" ] || [ scripts/aars.pom.xml -nt "$out/aar-classes.jar" ] || [ scripts/prepare.sh -nt "$out/aar-classes.jar" ]; then
  rm -rf "$out"
  mkdir -p "$out/aar" "$out/merged"
  mvn -B -q -f scripts/aars.pom.xml dependency:copy-dependencies -DoutputDirectory="$root/$out/aar"
  for f in "$out"/aar/*.aar; do
    d="${f%.aar}"
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$out/merged" -x 'META-INF/MANIFEST.MF'; fi
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out/merged" -x 'META-INF/MANIFEST.MF'; done
    if [ -d "$d/res" ]; then
      # Debian's aapt (v1) does not read some aapt2 forms: rewrite a copy.
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  (cd "$out/merged" && jar cf "$root/$out/aar-classes.jar" .)
  rm -rf "$out/merged"
fi

# Sources less the kept-out files.
rm -rf "$out/src" "$out/r"
mkdir -p "$out/src" "$out/r" "$out/test-config/com/android/tools"
grep -v '^#' kept-out.txt | sed '/^$/d' > "$out/kept-out.lst" || true
cp -r src/main/java/. "$out/src/"
(cd "$out/src" && xargs -r rm -f < ../kept-out.lst)

# R classes and packed resources.
libres=()
pkgs=()
for d in "$out"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    libres+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$out/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${libres[@]}" $( [ -d src/main/assets ] && echo "-A src/main/assets") --extra-packages "$extra" -I "$framework" \
  -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=steptracker.healthandfitness.walkingtracker.pedometer
PROPS

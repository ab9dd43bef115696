#!/usr/bin/env bash
# ./build.sh        builds the app and runs all tests
# ./build.sh start  starts the app under Robolectric: prints the texts of the home screen and saves its picture
set -euo pipefail
cd "$(dirname "$0")"
bash scripts/prepare.sh
rm -rf target/classes target/test-classes
if [ "${1:-}" = start ]; then
  exec mvn -B -q test -Dtest=AppStartTest -Dsurefire.failIfNoSpecifiedTests=false
fi
exec mvn -B test

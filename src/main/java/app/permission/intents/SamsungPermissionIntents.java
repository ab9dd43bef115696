/*
 * Chooses a battery-optimization screen from configured entries 1, 3 and 4, then entry 5 on listed
 * devices with a matching local security policy. Entry 4 also picks the vendor key for its guide
 * by whether the target package has a launcher entry. Entry 5 opens a settings fragment with this
 * app's package as its argument. All other lookups come from the base class unchanged.
 */
package app.permission.intents;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import model.ConfigResult;
import model.IntentResult;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SamsungPermissionIntents extends BasePermissionIntents {
    public SamsungPermissionIntents(ConfigResult configResult) {
        super(configResult);
    }

    /**
     * Parses the CSC XML file and reports whether any CscFeature_Common_ConfigLocalSecurityPolicy
     * element's first child has the value ChinaNalSecurity. A missing file, a parse error or no
     * match all give false.
     */
    private boolean hasChinaNalPolicy() {
        boolean found = false;

        try {
            File cscFile = new File("/system/csc/others.xml");
            if (cscFile.exists()) {
                Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(cscFile);
                Element root = document.getDocumentElement();
                NodeList policies = root.getElementsByTagName("CscFeature_Common_ConfigLocalSecurityPolicy");
                if (policies != null) {
                    int i = 0;

                    while (true) {
                        if (i >= policies.getLength()) {
                            break;
                        }

                        // Only the first child is compared, so an element whose text does not
                        // begin with a single text node holding exactly ChinaNalSecurity does not
                        // match.
                        Node firstChild = policies.item(i).getFirstChild();
                        if (firstChild != null && "ChinaNalSecurity".equals(firstChild.getNodeValue())) {
                            found = true;
                            break;
                        }

                        ++i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return found;
    }

    /**
     * Compares Build.DEVICE against the fixed list with TextUtils.equals, which is exact and
     * case-sensitive. For example, "jflte" matches but "JFLTE" does not.
     */
    private boolean isSamsungListed(Context context) {
        String device = Build.DEVICE;
        String[] devices = new String[]{
                "ja3g", "ja3gchnduos", "ja3gduosctc", "jactivelte", "jactivelteatt",
                "jactivelteskt", "jaltektt", "jaltelgt", "jalteskt", "jflte", "jflteaio",
                "jflteatt", "jfltecan", "jfltecri", "jfltecsp", "jfltelra", "jflteMetroPCS",
                "jflterefreshspr", "jfltespr", "jfltetfnatt", "jfltetfntmo", "jfltetmo", "jflteusc",
                "jfltevzw", "jfltevzwpp", "jftdd", "jfvelte", "jfwifi", "jgedlte", "jsglte",
                "ks01lte", "ks01ltektt", "ks01ltelgt", "ks01lteskt", "mproject3g", "mprojectlteatt",
                "mprojectltektt", "mprojectltelgt", "mprojectlteskt", "mprojectqlte", "SC-04E",
                "serrano3g", "serranods", "serranolte", "serranoltebmc", "serranoltektt",
                "serranoltekx", "serranoltelra", "serranoltespr", "serranolteusc",
                "serranoltevzw", "serranove3g", "serranovelte", "serranovolteatt",
        };

        for (int i = 0; i < devices.length; i++) {
            if (TextUtils.equals(devices[i], device)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public IntentResult getBatteryOptimizationResult(Context context) {
        IntentResult result = super.getBatteryOptimizationResult(context);
        try {
            int index = 1;
            Intent intent = getBatteryIntent(index);
            if (canResolve(context, intent))
                return setResult(result, intent, intent, index);
            index = 3;
            intent = getBatteryIntent(index);
            if (canResolve(context, intent))
                return setResult(result, intent, intent, index);
            index = 4;
            intent = getBatteryIntent(index);
            if (canResolve(context, intent)) {
                // 1 when the target package has no launcher entry
                int noLaunchIntent = 0;
                if (intent != null) {
                    ComponentName component = intent.getComponent();
                    if (component != null) {
                        try {
                            String packageName = component.getPackageName();
                            noLaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName) != null ? 0 : 1;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A missing component or a failed lookup leaves 0, which selects the second vendor
                // key; only a package with no launch intent selects the first.
                return setResultWithExtras(result, intent, intent, noLaunchIntent != 0 ? "samsung_s8" : "samsung_j5", index);
            }
            // Entry 5 is tried only after entries 1, 3 and 4 fail. The device check runs first, so
            // the policy file is parsed only on listed devices.
            if (isSamsungListed(context) && hasChinaNalPolicy()) {
                index = 5;
                intent = getBatteryIntent(index);
                if (canResolve(context, intent)) {
                    // Passes the fragment name, plus a one-entry bundle holding this app's
                    // package, so settings opens that fragment for this package.
                    intent.putExtra(":settings:show_fragment", "SecuritySettings");
                    Bundle bundle = new Bundle(1);
                    bundle.putString("package", context.getPackageName());
                    intent.putExtra(":settings:show_fragment_args", bundle);
                    return setResult(result, intent, intent, index);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}

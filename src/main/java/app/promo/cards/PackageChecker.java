package app.promo.cards;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.resource.StringDecoder;

public class PackageChecker {

    public static final String imageCardName = ImageCard.class.getName();
    public static final String dualImageCardName = DualImageCard.class.getName();

    public static boolean isInstalled(Context context, String packageName) {

        PackageInfo pInfo = null;

        try {
            pInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Throwable t) {
        }

        String packageType = packageName;
        if (pInfo == null) {
            android.util.Log.e(StringDecoder.decode("",""), StringDecoder.decode("","") + packageType);
            return false;
        } else {
            return true;
        }

    }


}

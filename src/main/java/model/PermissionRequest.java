package model;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import net.calnovan.PermissionConfig;
import net.calnovan.PermissionManager;

/** What the config server is asked: this app and version, the device's maker and model, the language. */
public class PermissionRequest {
    public final String packageName;
    public final String appName;
    public final String language;
    public final String brand;
    public final String model;
    public final int sdk;
    public final int versionCode;

    public PermissionRequest(Context context, String packageName, String appName, String language) {
        this.packageName = packageName;
        this.appName = appName;
        this.language = language;
        this.brand = PermissionManager.getInstance().resolveMasterManufacturer();
        this.model = Build.MODEL;
        this.sdk = Build.VERSION.SDK_INT;
        this.versionCode = PermissionConfig.getVersionCode(context, context.getPackageName());
    }

    /** The request as URL query parameters, each value encoded. */
    public String toQuery() {
        return "pkg=" + Uri.encode(packageName) + "&app=" + Uri.encode(appName)
                + "&lang=" + Uri.encode(language) + "&brand=" + Uri.encode(brand)
                + "&model=" + Uri.encode(model) + "&sdk=" + sdk + "&version=" + versionCode;
    }
}

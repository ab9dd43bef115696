/*
 * Reads asset files and looks up a server host for the current source tag. getHost builds the key
 * "permission_host_" plus PermissionManager's source tag and resolves it once through lookupHost.
 * lookupHost parses the decoded "host" asset, which PermissionManager.loadAssetConfig supplies.
 * The result is cached in the singleton until clearHost drops it; PermissionManager.setSourceTag
 * calls clearHost whenever the tag changes.
 */
package net.calnovan;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class PermissionConfig {
    private static PermissionConfig instance;
    private String configHost;

    private PermissionConfig() {
    }

    public static synchronized PermissionConfig getInstance() {
        if (instance == null) {
            instance = new PermissionConfig();
        }
        return instance;
    }

    /**
     * Returns 0 when the package is not installed or the lookup throws, so 0 also means "unknown".
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Copies the stream in 1024-byte chunks. If a read fails, whatever was read so far is still
     * returned. The bytes are turned into a string with the platform default charset.
     */
    private String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;
        try {
            byte[] buffer = new byte[1024];

            while ((i = is.read(buffer)) != -1) {
                bo.write(buffer, 0, i);
            }
            bo.close();
            is.close();
        } catch (IOException ioException) {
        }
        return bo.toString();
    }

    /**
     * Returns "" when the asset is missing or can't be opened, so callers test for emptiness
     * rather than catch an exception.
     */
    public String readAsset(Context context, String assetFileName) {
        String json = "";
        try {
            InputStream is = context.getResources().getAssets().open(assetFileName);
            json = readStream(is);
        } catch (Exception ignored) {
        }
        return json;
    }

    public String getHost(Context context) {
        // An empty result is cached too, because only null triggers a new lookup.
        if (configHost == null) {
            configHost = lookupHost(context, "permission_host_" + PermissionManager.getInstance().getSourceTag());
        }
        return configHost;
    }

    /**
     * Returns "" when the key is absent, the decoded asset is empty or not valid JSON, or any step
     * throws.
     */
    public String lookupHost(Context context, String path) {
        try {
            String configJson = PermissionManager.getInstance().loadAssetConfig(context, "host");
            JSONObject allConfigs = new JSONObject(configJson);
            if (allConfigs.has(path)) {
                return allConfigs.optString(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void clearHost() {
        configHost = null;
    }
}

package permission;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import model.IntentResult;
import model.PermissionIntent;
import model.PermissionPayload;

import org.json.JSONException;
import org.json.JSONObject;

/** The web guide's view of net.calnovan.PermissionManager: its results, callback and fallback. */
public class PermissionManager {
    private static PermissionManager instance;
    /** The guide's settings results: 1 opened, 2 opened through the fallback, -1 failed. */
    public final MutableLiveData<Integer> resultLiveData = net.calnovan.PermissionManager.getInstance().permissionTypeState;
    private PermissionPayload payload;

    public static synchronized PermissionManager instance() {
        if (instance == null) instance = new PermissionManager();
        return instance;
    }

    /** The guide can run only where a WebView is available. */
    public boolean isSupported() {
        return net.calnovan.PermissionManager.isWebViewAvailable();
    }

    public boolean launchPermission(Activity activity, PermissionIntent intent, int requestCode) {
        return net.calnovan.PermissionManager.getInstance().fallbackToSettings(activity, new IntentResult(intent.permissionType), requestCode);
    }

    /** The host's listener, told 1 when the guide showed at once and 2 after the remote page timed out. */
    public Callback getCallback() {
        final callback.PermissionListener listener = net.calnovan.PermissionManager.getInstance().getPermissionListener();
        return listener == null ? null : listener::onPermissionResult;
    }

    public JSONObject getContextInfo(Context context) {
        net.calnovan.PermissionManager manager = net.calnovan.PermissionManager.getInstance();
        JSONObject info = new JSONObject();
        try {
            info.put("package", context.getPackageName()).put("app", manager.getAppName(context))
                    .put("language", manager.getLanguage(context)).put("brand", manager.resolveMasterManufacturer());
        } catch (JSONException ignored) {
        }
        return info;
    }

    public PermissionPayload getPayload() {
        return payload;
    }

    public interface Callback {
        void onResult(int result);
    }
}

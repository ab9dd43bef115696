package guide;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import model.PermissionItem;

/** What the permission guide screen shows: the permission, the app it is for, the guide file. */
public class GuideManager {
    private static GuideManager instance;
    public PermissionItem currentItem;
    public AppInfo selectedItem;
    /** The JSON file of paged guides. */
    public String filePath;
    public String guideKey;

    public static synchronized GuideManager getInstance() {
        if (instance == null) instance = new GuideManager();
        return instance;
    }

    /** The key of this phone's guides in the guide file: the one set, else the maker's name. */
    public String getGuideKey() {
        return TextUtils.isEmpty(guideKey) ? Build.MANUFACTURER.toLowerCase(Locale.ENGLISH) : guideKey;
    }

    public static class AppInfo {
        public final String name;
        public final int iconRes;

        public AppInfo(String name, int iconRes) {
            this.name = name;
            this.iconRes = iconRes;
        }
    }
}

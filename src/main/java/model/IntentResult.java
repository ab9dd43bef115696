package model;

import android.content.Intent;

/**
 * What to open for one permission. permissionType says which permission (0 overlay, 1 battery
 * optimisation / protect, 2 auto-start, 3 usage access) and never changes; intentType starts
 * equal to it and is then set to how the screen is reached (-1 the stock request dialog, -2 a
 * guide only, otherwise the index of the vendor intent used).
 */
public class IntentResult {
    public final int permissionType;
    public int intentType;
    public Intent intent;
    /** The screen the guide page shows how to use, and the key that selects the guide. */
    public Intent guideIntent;
    public String tag;
    public String guideUrl;
    public String language;
    public boolean directOpen;
    public boolean guideShown;

    public IntentResult(int permissionType) {
        this.permissionType = permissionType;
        this.intentType = permissionType;
    }

    public boolean isAvailable() {
        return intent != null;
    }

    public boolean isProtectPermission() {
        return permissionType == 1;
    }

    public boolean isAutoStartPermission() {
        return permissionType == 2;
    }

    public void setGuide(Intent guideIntent, String vendorKey) {
        this.guideIntent = guideIntent;
        this.tag = vendorKey;
    }

    /** A guide with no vendor key. */
    public void setGuideIntent(Intent guideIntent) {
        setGuide(guideIntent, null);
    }
}

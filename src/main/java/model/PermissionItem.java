package model;

import android.content.Intent;

/** One permission the guide screen explains: its settings page and how the guide is laid out. */
public class PermissionItem {
    /** 1 protect (background), 2 auto-start. */
    public int permissionType;
    /** The guide layout, or -1 for none. */
    public int layoutRes = -1;
    public Intent intent;
    /** Whether a pager guide with no pages shows the failure tips instead of going to settings. */
    public boolean showFailedTips;
    public String category;
    public String label;
}

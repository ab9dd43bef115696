package model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** What the web guide needs of one permission entry, passed to AppGuideActivity in its intent. */
public class PermissionIntent implements Parcelable {
    public final int permissionType;
    public final Intent settingsIntent;
    public final String webUrl;
    public final int requestCode;
    public final String titleText;
    public final String subtitleText;
    public final int iconRes;

    public PermissionIntent(Context context, IntentResult result, int requestCode) {
        this.permissionType = result.permissionType;
        this.settingsIntent = result.intent;
        this.webUrl = result.guideUrl;
        this.requestCode = requestCode;
        this.titleText = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        this.subtitleText = result.tag;
        this.iconRes = context.getApplicationInfo().icon;
    }

    protected PermissionIntent(Parcel in) {
        permissionType = in.readInt();
        settingsIntent = in.readParcelable(Intent.class.getClassLoader());
        webUrl = in.readString();
        requestCode = in.readInt();
        titleText = in.readString();
        subtitleText = in.readString();
        iconRes = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(permissionType);
        dest.writeParcelable(settingsIntent, flags);
        dest.writeString(webUrl);
        dest.writeInt(requestCode);
        dest.writeString(titleText);
        dest.writeString(subtitleText);
        dest.writeInt(iconRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionIntent> CREATOR = new Creator<PermissionIntent>() {
        @Override
        public PermissionIntent createFromParcel(Parcel in) {
            return new PermissionIntent(in);
        }

        @Override
        public PermissionIntent[] newArray(int size) {
            return new PermissionIntent[size];
        }
    };
}

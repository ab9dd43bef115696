package app.guide;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * 帮助按钮引导气泡设置
 */
public class GuideOptions implements Parcelable {

    public interface DataCallback {
        /**
         * Called when the popup window is dismissed.
         */
        void onDismiss();
    }

    int paddingLeft = 0;
    int paddingTop = 0;
    int paddingRight = 0;
    int paddingBottom = 0;
    int cornerRadius = 0;

    DataCallback listener;
    int alpha = 255;
    int width = ViewGroup.LayoutParams.MATCH_PARENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    int maxWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    int maxHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    int backgroundColor = android.R.color.black;
    boolean clickable = false;
    boolean outsideTouchable = false;
    boolean focusable = false;

    int offsetX = 0;
    int offsetY = 0;

    boolean animated = false;
    boolean shadow = false;

    boolean showArrow = true;
    boolean fullscreen = true;
    boolean enableSound = true;

    boolean dismissOnTouch = false;

    boolean hideOnBack = false;

    View anchorView = null;

    public GuideOptions() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(alpha);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(backgroundColor);
        out.writeInt(this.offsetX);
        out.writeInt(this.paddingLeft);
        out.writeInt(this.paddingTop);
        out.writeInt(this.paddingRight);
        out.writeInt(this.paddingBottom);
        out.writeInt(this.cornerRadius);
        out.writeInt(this.offsetY);
        out.writeByte((byte) (this.clickable ? 1 : 0));
        out.writeByte((byte) (this.outsideTouchable ? 1 : 0));
        out.writeByte((byte) (this.focusable ? 1 : 0));
        out.writeByte((byte) (this.animated ? 1 : 0));
        out.writeByte((byte) (this.shadow ? 1 : 0));
    }

    public static final Parcelable.Creator<GuideOptions> CREATOR = new Parcelable.Creator<GuideOptions>() {
        @Override
        public GuideOptions createFromParcel(Parcel in) {
            GuideOptions p = new GuideOptions();
            p.alpha = in.readInt();
            p.width = in.readInt();
            p.height = in.readInt();
            p.backgroundColor = in.readInt();
            p.offsetX = in.readInt();
            p.paddingLeft = in.readInt();
            p.paddingTop = in.readInt();
            p.paddingRight = in.readInt();
            p.paddingBottom = in.readInt();
            p.cornerRadius = in.readInt();
            p.offsetY = in.readInt();
            p.clickable = in.readByte() == 1;
            p.outsideTouchable = in.readByte() == 1;
            p.focusable = in.readByte() == 1;
            p.animated = in.readByte() == 1;
            p.shadow = in.readByte() == 1;
            return p;
        }

        @Override
        public GuideOptions[] newArray(int size) {
            return new GuideOptions[size];
        }
    };

}

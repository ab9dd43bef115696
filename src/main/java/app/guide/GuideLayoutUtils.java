package app.guide;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GuideLayoutUtils {
    public static View inflateGuideView(LayoutInflater inflater, GuideFragment fragment) {
        View view = fragment.createView(inflater);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof Analytics.GuideLayoutParams)) {
            Analytics.GuideLayoutParams guideLayoutParams = new Analytics.GuideLayoutParams(fragment.getDefaultWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            guideLayoutParams.marginTop = fragment.getMarginTop();
            guideLayoutParams.marginBottom = fragment.getMarginBottom();
            guideLayoutParams.offsetX = (fragment.getOffsetX());
            guideLayoutParams.offsetY = (fragment.getOffsetY());
            view.setLayoutParams(guideLayoutParams);
        }
        return view;
    }

    public static Rect getWindowRect(View anchor, int contentWidthWithoutPadding, int contentHeightWithoutPadding) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        Rect anchorRect = new Rect();
        anchorRect.set(location[0], location[1], location[0] + anchor.getMeasuredWidth(),
                location[1] + anchor.getMeasuredHeight());
        anchorRect.offset(-contentWidthWithoutPadding, -contentHeightWithoutPadding);
        return anchorRect;
    }
}

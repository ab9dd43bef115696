package pager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The view of one guide page: its picture above its text. */
public class GuidePageItem {
    public View createView(Context context, GuideItem item) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        if (item.imagePath != null) {
            ImageView image = new ImageView(context);
            image.setImageBitmap(BitmapFactory.decodeFile(item.imagePath));
            page.addView(image);
        }
        TextView text = new TextView(context);
        text.setText(Html.fromHtml(item.text, Html.FROM_HTML_MODE_LEGACY));
        page.addView(text);
        return page;
    }
}

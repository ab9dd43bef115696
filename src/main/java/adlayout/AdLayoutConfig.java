package adlayout;

import android.view.View;

/** The loading cover shown while a full-screen ad opens. */
public class AdLayoutConfig {
    public String title;
    public View rootView;
}

package android.ab.cf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The guide's horizontal page-load bar. */
public class AnimatedProgressBar extends ProgressBar {
    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}

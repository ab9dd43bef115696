package listener;

import android.view.View;

/** A click listener whose subclasses handle the click in onViewClick. */
public abstract class OnViewClickListener implements View.OnClickListener {

    public abstract void onViewClick(View view);

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }
}

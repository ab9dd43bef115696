package app.ui.control;

import android.view.View;

public final class SecondButtonClick implements View.OnClickListener {
    public final ClickActions actions;

    public SecondButtonClick(ClickActions clickActions) {
        this.actions = clickActions;
    }

    @Override
    public final void onClick(View view) {
        ClickActions.onSecondClick(this.actions, view);
    }
}

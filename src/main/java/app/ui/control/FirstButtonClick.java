package app.ui.control;

import android.view.View;

public final class FirstButtonClick implements View.OnClickListener {
    public final ClickActions actions;

    public FirstButtonClick(ClickActions clickActions) {
        this.actions = clickActions;
    }

    @Override
    public final void onClick(View view) {
        ClickActions.onFirstClick(this.actions, view);
    }
}

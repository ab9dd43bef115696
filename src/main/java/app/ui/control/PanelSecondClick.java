package app.ui.control;

import android.view.View;

public final class PanelSecondClick implements View.OnClickListener {
    public final DialogActions actions;

    public PanelSecondClick(DialogActions dialogActions) {
        this.actions = dialogActions;
    }

    @Override
    public final void onClick(View view) {
        DialogActions.onSecondClick(this.actions, view);
    }
}

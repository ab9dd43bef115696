package app.ui.control;

import android.view.View;

public final class PanelThirdClick implements View.OnClickListener {
    public final DialogActions actions;

    public PanelThirdClick(DialogActions dialogActions) {
        this.actions = dialogActions;
    }

    @Override
    public final void onClick(View view) {
        DialogActions.onThirdClick(this.actions, view);
    }
}

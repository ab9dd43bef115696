package app.ui.control;

import android.view.View;

public final class PanelFirstClick implements View.OnClickListener {
    public final DialogActions actions;

    public PanelFirstClick(DialogActions dialogActions) {
        this.actions = dialogActions;
    }

    @Override
    public final void onClick(View view) {
        DialogActions.onFirstClick(this.actions, view);
    }
}

package app.ui.control;

import android.view.View;

public final class HostFirstClick implements View.OnClickListener {
    public final PanelActions actions;

    public HostFirstClick(PanelActions panelActions) {
        this.actions = panelActions;
    }

    @Override
    public final void onClick(View view) {
        PanelActions.onFirstClick(this.actions, view);
    }
}

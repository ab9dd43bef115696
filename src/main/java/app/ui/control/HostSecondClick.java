package app.ui.control;

import android.view.View;

public final class HostSecondClick implements View.OnClickListener {
    public final PanelActions actions;

    public HostSecondClick(PanelActions panelActions) {
        this.actions = panelActions;
    }

    @Override
    public final void onClick(View view) {
        PanelActions.onSecondClick(this.actions, view);
    }
}

package app.ui.control;

import android.content.Context;
import android.view.View;

public final class HostContextClick implements View.OnClickListener {
    public final PanelActions actions;
    public final Context context;

    public HostContextClick(PanelActions panelActions, Context context) {
        this.actions = panelActions;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        PanelActions.onContextClick(this.actions, this.context, view);
    }
}

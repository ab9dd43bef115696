package app.ui.control;

import android.content.Context;
import android.view.View;

public final class ContextButtonClick implements View.OnClickListener {
    public final ClickActions actions;
    public final Context context;

    public ContextButtonClick(ClickActions clickActions, Context context) {
        this.actions = clickActions;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ClickActions.onContextClick(this.actions, this.context, view);
    }
}

package addworkout.listeners;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ActionChooseDialog;

public final class ActionClickListener implements View.OnClickListener
{

    public final ActionChooseDialog owner;

    public ActionClickListener(ActionChooseDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        ActionChooseDialog.onActionClick(this.owner, view);
    }
}

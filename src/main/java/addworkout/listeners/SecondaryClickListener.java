package addworkout.listeners;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ActionChooseDialog;

public final class SecondaryClickListener implements View.OnClickListener
{

    public final ActionChooseDialog owner;

    public SecondaryClickListener(ActionChooseDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        ActionChooseDialog.onSecondaryClick(this.owner, view);
    }
}

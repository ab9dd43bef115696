package addworkout.listeners;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ActionChooseDialog;

public final class StaticClickListener implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        ActionChooseDialog.onViewClick(view);
    }
}

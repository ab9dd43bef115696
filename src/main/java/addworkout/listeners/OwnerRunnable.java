package addworkout.listeners;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ActionChooseDialog;

public final class OwnerRunnable implements Runnable
{

    public final ActionChooseDialog owner;

    public OwnerRunnable(ActionChooseDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        ActionChooseDialog.onDelayedRun(this.owner);
    }
}

package addworkout.listeners;

import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ActivityChooseActivity;

public final class ChooseClickListener implements View.OnClickListener
{

    public final ActivityChooseActivity activity;

    public ChooseClickListener(ActivityChooseActivity activityChooseActivity)
    {
        this.activity = activityChooseActivity;
    }

    @Override
    public final void onClick(View view)
    {
        ActivityChooseActivity.onCloseClicked(this.activity, view);
    }
}

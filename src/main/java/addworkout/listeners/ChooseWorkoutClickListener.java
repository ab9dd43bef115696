package addworkout.listeners;

import android.view.View;

public final class ChooseWorkoutClickListener implements View.OnClickListener
{

    public final TimePickerDialog owner;

    public ChooseWorkoutClickListener(TimePickerDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        TimePickerDialog.onCloseClick(this.owner, view);
    }
}

package addworkout.listeners;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener
{

    public final DatePickerDialog owner;

    public ToggleClickListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        DatePickerDialog.onCloseClick(this.owner, view);
    }
}

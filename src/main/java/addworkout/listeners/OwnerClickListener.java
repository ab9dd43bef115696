package addworkout.listeners;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener
{

    public final DurationPickerDialog owner;

    public OwnerClickListener(DurationPickerDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        DurationPickerDialog.onCloseClickWrapper(this.owner, view);
    }
}

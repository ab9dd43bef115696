package addworkout.listeners;

import android.content.Context;
import android.view.View;

public final class OwnerContextClickListener implements View.OnClickListener
{

    public final TimePickerDialog owner;
    public final Context context;

    public OwnerContextClickListener(TimePickerDialog owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        TimePickerDialog.onDoneClick(this.owner, this.context, view);
    }
}

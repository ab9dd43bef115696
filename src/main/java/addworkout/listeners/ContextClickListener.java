package addworkout.listeners;

import android.content.Context;
import android.view.View;

public final class ContextClickListener implements View.OnClickListener
{

    public final DatePickerDialog owner;
    public final Context context;

    public ContextClickListener(DatePickerDialog owner, Context context)
    {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        DatePickerDialog.onDoneClick(this.owner, this.context, view);
    }
}

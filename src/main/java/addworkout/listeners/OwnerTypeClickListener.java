package addworkout.listeners;

import android.content.Context;
import android.view.View;

public final class OwnerTypeClickListener implements View.OnClickListener
{

    public final DurationPickerDialog owner;
    public final DurationPickerDialog.DurationListener type;
    public final Context context;

    public OwnerTypeClickListener(DurationPickerDialog owner, DurationPickerDialog.DurationListener context2, Context context)
    {
        this.owner = owner;
        this.type = context2;
        this.context = context;
    }

    @Override
    public final void onClick(View view)
    {
        DurationPickerDialog.onDoneClickWrapper(this.owner, this.type, this.context, view);
    }
}

package addworkout.listeners;

import com.peppa.widget.picker.NumberPickerView;

public final class PickerValueListener implements NumberPickerView.OnValueChangeListenerInScrolling
{

    public final DatePickerDialog owner;

    public PickerValueListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onValueChangeInScrolling(NumberPickerView numberPickerView, int i, int j)
    {
        DatePickerDialog.onPickerValueChange(this.owner, numberPickerView, i, j);
    }
}

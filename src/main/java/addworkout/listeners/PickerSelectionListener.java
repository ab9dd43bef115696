package addworkout.listeners;

import com.peppa.widget.picker.NumberPickerView;

public final class PickerSelectionListener implements NumberPickerView.OnValueChangeListenerInScrolling
{

    public final TimePickerDialog owner;

    public PickerSelectionListener(TimePickerDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onValueChangeInScrolling(NumberPickerView numberPickerView, int i, int j)
    {
        TimePickerDialog.onHourChange(this.owner, numberPickerView, i, j);
    }
}

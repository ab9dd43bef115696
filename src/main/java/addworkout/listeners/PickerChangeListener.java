package addworkout.listeners;

import com.peppa.widget.picker.NumberPickerView;

public final class PickerChangeListener implements NumberPickerView.OnValueChangeListenerInScrolling
{

    public final DurationPickerDialog owner;

    public PickerChangeListener(DurationPickerDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onValueChangeInScrolling(NumberPickerView numberPickerView, int i, int j)
    {
        DurationPickerDialog.onHourScroll(this.owner, numberPickerView, i, j);
    }
}

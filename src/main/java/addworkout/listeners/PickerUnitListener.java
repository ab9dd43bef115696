package addworkout.listeners;

import com.peppa.widget.picker.NumberPickerView;

public final class PickerUnitListener implements NumberPickerView.OnValueChangeListenerInScrolling
{

    public final DurationPickerDialog owner;

    public PickerUnitListener(DurationPickerDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onValueChangeInScrolling(NumberPickerView numberPickerView, int i, int j)
    {
        DurationPickerDialog.onMinuteScroll(this.owner, numberPickerView, i, j);
    }
}

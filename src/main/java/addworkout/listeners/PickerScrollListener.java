package addworkout.listeners;

import com.peppa.widget.picker.NumberPickerView;

public final class PickerScrollListener implements NumberPickerView.OnValueChangeListenerInScrolling
{

    public final DatePickerDialog owner;

    public PickerScrollListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onValueChangeInScrolling(NumberPickerView numberPickerView, int i, int j)
    {
        DatePickerDialog.onPickerScroll(this.owner, numberPickerView, i, j);
    }
}

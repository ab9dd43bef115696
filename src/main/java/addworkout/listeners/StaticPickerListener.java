package addworkout.listeners;

import com.peppa.widget.picker.NumberPickerView;

public final class StaticPickerListener implements NumberPickerView.OnValueChangeListenerInScrolling
{

    @Override
    public final void onValueChangeInScrolling(NumberPickerView numberPickerView, int i, int j)
    {
        TimePickerDialog.onNoopChange(numberPickerView, i, j);
    }
}

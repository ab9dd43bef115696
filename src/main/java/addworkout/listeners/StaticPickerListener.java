package addworkout.listeners;

import com.peppa.widget.picker.NumberPickerView;

public final class StaticPickerListener implements NumberPickerView.f_2
{

    @Override
    public final void a(NumberPickerView numberPickerView, int i, int j)
    {
        TimePickerDialog.onNoopChange(numberPickerView, i, j);
    }
}

package dialog;

import android.content.Context;
import android.widget.TextView;

import common.lib.base.time.TimeUtils;
import drink.DrinkDataUtils;
import popup.BasePopup;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Shown when a new day begins on the water history: the day that ended, its water against its goal. */
public class RecordDialog extends BasePopup {

    public RecordDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_drink_record;
    }

    @Override
    public void initViews() {
        Context context = getContext();
        long yesterday = TimeUtils.nextDay(TimeUtils.todayStart(), 1);
        String unit = DrinkDataUtils.getUnit(context);
        ((TextView) findViewById(R.id.tv_record)).setText(
                DrinkDataUtils.formatAmount(DrinkDataUtils.getDrunk(context, yesterday)) + " / "
                        + DrinkDataUtils.formatAmount(DrinkDataUtils.getTarget(context, yesterday)) + " " + unit);
        findViewById(R.id.tv_done).setOnClickListener(v -> dismiss());
    }
}

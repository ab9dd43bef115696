/*
 * Builds a seven-column week strip in code and fills it from a weekday bitmask. buildLayout
 * creates, for each column, a day-name text, a date text and a hidden check image. It gives them
 * ids from three separate ranges and links them with a ConstraintSet so the check images form a
 * horizontal chain. refreshDays writes the names, the day-of-month numbers and the done state, but
 * only when needsRefresh is set. setWeekStatus only raises that flag, so callers must call
 * refreshDays afterwards to see the change.
 */
package steptracker.stepcounter.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import font.FontProvider;
import display.DisplayUtil;

import java.util.Calendar;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class WorkoutWeekGoalView extends ConstraintLayout {

    private TextView[] dayNameViews = new TextView[7];
    private TextView[] dateViews = new TextView[7];
    private AppCompatImageView[] checkViews = new AppCompatImageView[7];
    private int marginDp = 13;
    private int marginPx;
    /**
     * Id ranges are 256-262 for day names, 512-518 for dates and 768-774 for checks, so column i
     * is base+i.
     */
    private int dayNameIdBase;
    private int dateIdBase;
    private int checkIdBase;
    /**
     * Weekday index shown in the first column. It indexes the week_name_simple array and the
     * weekStatus bits.
     */
    private int firstDayIndex = 0;
    /**
     * Column that shows today's date. The dates of the other columns are counted from it.
     */
    private int todayIndex = 0;
    /**
     * Bit k set marks weekday k as done.
     */
    private int weekStatus = 0;
    private boolean needsRefresh;

    private int doneTextColor = 0xFF0C81F6;
    private int pendingTextColor = 0xFF768393;
    private int dateColor = 0x80768393;
    private int todayDateColor = 0xFF0C81F6;


    private String[] weekNames;

    public WorkoutWeekGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout(context, attrs);
    }

    private void buildLayout(Context context, AttributeSet attrs) {
        marginPx = DisplayUtil.dpToPx(context, marginDp);
        ConstraintSet constraintSet = new ConstraintSet();
        dayNameIdBase = 256;
        dateIdBase = 256 + 256;
        checkIdBase = 256 + 256 + 256;

        weekNames = context.getResources().getStringArray(R.array.week_name_simple);
        for (int i = 0; i < 7; i++) {
            TextView dayNameView = new TextView(context);
            dayNameView.setId(dayNameIdBase + i);
            dayNameView.setTextSize(12.5f);
            FontProvider.applyFont(dayNameView, true);
            dayNameViews[i] = dayNameView;
            addView(dayNameView);
            TextView dateView = new TextView(context);
            dateView.setId(dateIdBase + i);
            dateView.setTextSize(12.5f);
            FontProvider.applyFont(dateView, false);
            dateViews[i] = dateView;
            addView(dateView);
            AppCompatImageView imageView = new AppCompatImageView(context);
            imageView.setId(checkIdBase + i);
            imageView.setVisibility(INVISIBLE);
            imageView.setImageResource(R.drawable.ic_week_day_done);
            checkViews[i] = imageView;
            // The image is added after the date text, so it draws on top of it in the same spot.
            addView(imageView);
        }
        Barrier startBarrier = new Barrier(context);
        startBarrier.setId(R.id.barrier_start);
        addView(startBarrier);
        Barrier endBarrier = new Barrier(context);
        endBarrier.setId(R.id.barrier_end);
        addView(endBarrier);

        Barrier bottomBarrier = new Barrier(context);
        bottomBarrier.setId(R.id.barrier_bottom);
        addView(bottomBarrier);
        startBarrier.setType(Barrier.START);
        // The start barrier tracks the first column and the end barrier the last; the bottom
        // barrier uses the first column's date and check.
        startBarrier.setReferencedIds(new int[]{dayNameIdBase, dateIdBase, checkIdBase});
        endBarrier.setType(Barrier.END);
        endBarrier.setReferencedIds(new int[]{dayNameIdBase + 7 - 1, dateIdBase + 7 - 1, checkIdBase + 7 - 1});
        bottomBarrier.setType(Barrier.BOTTOM);
        bottomBarrier.setReferencedIds(new int[]{dateIdBase, checkIdBase});
        if (isInEditMode()) {
            // The preview starts on weekday 1, and 10 (binary 1010) marks weekdays 1 and 3 as
            // done.
            firstDayIndex = 1;
            weekStatus = 10;
        }
        needsRefresh = true;
        refreshDays();
        // clone requires every child to have an id, which is why each view and barrier got one
        // above.
        constraintSet.clone(this);
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                // The first column anchors to the parent top. Its check sits marginPx below the
                // day name and starts the chain at the parent start.
                constraintSet.connect(dayNameIdBase + i, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                constraintSet.setMargin(checkIdBase + i, ConstraintSet.TOP, marginPx);
                constraintSet.connect(checkIdBase + i, ConstraintSet.TOP, dayNameIdBase + i, ConstraintSet.BOTTOM);
                constraintSet.connect(checkIdBase + i, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.connect(checkIdBase + i, ConstraintSet.END, checkIdBase + i + 1, ConstraintSet.START);
            } else {
                // Later columns copy the top of the previous column. Linking each check's start
                // and end to its neighbours forms a chain of seven that the parent end closes at
                // column 6.
                constraintSet.connect(dayNameIdBase + i, ConstraintSet.TOP, dayNameIdBase + i - 1, ConstraintSet.TOP);
                constraintSet.connect(checkIdBase + i, ConstraintSet.TOP, checkIdBase + i - 1, ConstraintSet.TOP);
                if (i == 6) {
                    constraintSet.connect(checkIdBase + i, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    constraintSet.connect(checkIdBase + i, ConstraintSet.START, checkIdBase + i - 1, ConstraintSet.END);
                } else {
                    constraintSet.connect(checkIdBase + i, ConstraintSet.START, checkIdBase + i - 1, ConstraintSet.END);
                    constraintSet.connect(checkIdBase + i, ConstraintSet.END, checkIdBase + i + 1, ConstraintSet.START);
                }
            }
            // The day name is centred over its check. The date is centred on the check in both
            // axes, so the check covers it when shown.
            constraintSet.connect(dayNameIdBase + i, ConstraintSet.START, checkIdBase + i, ConstraintSet.START);
            constraintSet.connect(dayNameIdBase + i, ConstraintSet.END, checkIdBase + i, ConstraintSet.END);
            constraintSet.connect(dateIdBase + i, ConstraintSet.TOP, checkIdBase + i, ConstraintSet.TOP);
            constraintSet.connect(dateIdBase + i, ConstraintSet.BOTTOM, checkIdBase + i, ConstraintSet.BOTTOM);
            constraintSet.connect(dateIdBase + i, ConstraintSet.START, checkIdBase + i, ConstraintSet.START);
            constraintSet.connect(dateIdBase + i, ConstraintSet.END, checkIdBase + i, ConstraintSet.END);
        }
        constraintSet.applyTo(this);
    }


    public void setWeekStatus(int weekStatus) {
        if (this.weekStatus != weekStatus) {
            this.weekStatus = weekStatus;
            this.needsRefresh = true;
        }
    }

    public void refreshDays() {
        if (needsRefresh) {
            needsRefresh = false;
            Calendar calendar = Calendar.getInstance();
            // Moves back todayIndex days so that column todayIndex shows today. Each column then
            // adds one day, and month rollover is handled by Calendar.
            calendar.add(Calendar.DAY_OF_YEAR, -todayIndex);
            for (int i = 0; i < 7; i++) {
                // Wraps the weekday, so with firstDayIndex 1 column 6 shows weekday (1+6)%7=0.
                int actualIndexInWeekFromSa = (firstDayIndex + i) % 7;
                // each bit of weekStatus marks one weekday as done
                boolean done = (weekStatus >> actualIndexInWeekFromSa & 1) != 0;
                dayNameViews[i].setText(weekNames[actualIndexInWeekFromSa]);
                dayNameViews[i].setTextColor(done ? doneTextColor : pendingTextColor);
                dateViews[i].setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
                (i != todayIndex ? dateViews[i] : dateViews[i]).setTextColor(i != todayIndex ? dateColor : todayDateColor);
                checkViews[i].setVisibility(done ? VISIBLE : INVISIBLE);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

}

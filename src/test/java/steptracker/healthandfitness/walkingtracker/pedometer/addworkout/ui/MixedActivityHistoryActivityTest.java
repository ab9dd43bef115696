package steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import addworkout.listeners.HistoryItemClickListener;
import addworkout.listeners.HistoryLongClickListener;
import app.data.workout.AddWorkoutDbUtils;
import app.data.workout.WorkoutRecord;
import app.listener2.EditWorkoutDialog;
import com.zaldadex.stepcounter.activity.AddActivityActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.adapter.MixedActivityAdapter;
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.provider.AddWorkoutProvider;
import steptracker.stepcounter.pedometer.provider.WorkOutProvider;
import trackmodel.ActivityType;
import trackmodel.HistoryItem;
import trackmodel.SingleWorkoutItem;
import trackmodel.TitleItem;

/**
 * A workout added by hand in AddActivityActivity is listed by the history under its day's title,
 * edited through EditWorkoutDialog and deleted. The history is not laid out: binding a row stops
 * at a hidden number format (see README, Hidden strings), so rows are clicked through the
 * listeners the screen installs.
 */
@RunWith(RobolectricTestRunner.class)
public class MixedActivityHistoryActivityTest {

    @Test
    public void handAddedWorkoutIsListedEditedAndDeleted() {
        Robolectric.setupContentProvider(AddWorkoutProvider.class, AddWorkoutProvider.AUTHORITY);
        Robolectric.setupContentProvider(WorkOutProvider.class,
                "steptracker.healthandfitness.walkingtracker.pedometer.PROVIDER2");
        Context context = RuntimeEnvironment.getApplication();
        Intent add = new Intent(context, AddActivityActivity.class)
                .putExtra(AddActivityActivity.EXTRA_TYPE, ActivityType.RUNNING.getCode());
        ActivityController<AddActivityActivity> addScreen = Robolectric.buildActivity(AddActivityActivity.class, add).setup();
        AddActivityActivity adding = addScreen.get();
        ((EditText) adding.findViewById(R.id.et_distance)).setText("5");
        ((EditText) adding.findViewById(R.id.et_kcal)).setText("300");
        adding.findViewById(R.id.tv_save).performClick();
        addScreen.pause().stop().destroy();

        ActivityController<MixedActivityHistoryActivity> screen =
                Robolectric.buildActivity(MixedActivityHistoryActivity.class).create().start().resume();
        MixedActivityHistoryActivity history = screen.get();
        MixedActivityAdapter adapter = MixedActivityHistoryActivity.getAdapter(history);
        View list = history.findViewById(R.id.rv_list);
        List<HistoryItem> rows = adapter.getData();
        assertEquals(2, rows.size());
        assertTrue(rows.get(0) instanceof TitleItem);
        assertEquals(300f, ((SingleWorkoutItem) rows.get(1)).entry().kcal, 0f);

        new HistoryItemClickListener(history).onItemClick(adapter, list, 1);
        shadowOf(Looper.getMainLooper()).idle();
        EditWorkoutDialog dialog = (EditWorkoutDialog) history.getSupportFragmentManager()
                .findFragmentByTag("EditWorkoutDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.et_distance)).setText("7");
        ((EditText) dialog.getDialog().findViewById(R.id.et_calories)).setText("350");
        dialog.getDialog().findViewById(R.id.btn_save).performClick();
        WorkoutRecord saved = AddWorkoutDbUtils.getAll(context).get(0);
        assertEquals(350f, saved.kcal, 0f);
        assertEquals(7.0, saved.disMt, 1e-6);

        new HistoryLongClickListener(history).onItemLongClick(adapter, list, 1);
        history.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getData().size()); // the workout and its lone day title
        assertEquals(1, AddWorkoutDbUtils.getAll(context).get(0).deleted);
        screen.pause().stop().destroy(); // its InviteHelper observer would answer later tests' invites
    }
}

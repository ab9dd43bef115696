package addworkout.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.provider.AddWorkoutProvider;

import static org.robolectric.Shadows.shadowOf;

/** Adding a workout by hand: its date is picked in DatePickerDialog, and the row lands in AddWorkoutProvider. */
@RunWith(RobolectricTestRunner.class)
public class AddWorkoutByHandTest {

    public static class Host extends Fragment implements DatePickerDialog.DateSetListener {
        int year = -1, month = -1, day = -1;

        @Override
        public void onDateSet(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    @Test
    public void datePickerHandsTodayToItsHost() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        DatePickerDialog.Companion.show(host, System.currentTimeMillis());
        host.getChildFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) host.getChildFragmentManager().findFragmentByTag("DatePickerDialog");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_done).performClick();

        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), host.year);
        assertEquals(now.get(Calendar.MONTH), host.month);
        assertEquals(now.get(Calendar.DAY_OF_MONTH), host.day);
    }

    @Test
    public void providerStoresUpdatesAndDeletesRows() {
        Robolectric.setupContentProvider(AddWorkoutProvider.class, AddWorkoutProvider.AUTHORITY);
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put("id", 2);
        v.put("date", 20240105L);
        v.put("duration", 1800);
        v.put("addTime", 1L);
        Uri row = cr.insert(AddWorkoutProvider.CONTENT_URI, v);
        assertNotNull(row);

        ContentValues kcal = new ContentValues();
        kcal.put("kcal", 123.5);
        assertEquals(1, cr.update(AddWorkoutProvider.CONTENT_URI, kcal, "addTime = ?", new String[]{"1"}));
        try (Cursor c = cr.query(AddWorkoutProvider.CONTENT_URI, null, "addTime > 0", null, "date desc")) {
            assertTrue(c.moveToFirst());
            assertEquals(1800, c.getInt(c.getColumnIndexOrThrow("duration")));
            assertEquals(123.5, c.getDouble(c.getColumnIndexOrThrow("kcal")), 0.0);
        }
        assertEquals(1, cr.delete(AddWorkoutProvider.CONTENT_URI, "addTime = ?", new String[]{"1"}));
    }
}

package app.ui.control;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pedometer.stepcounter.calorieburner.pedometerforwalking.provider.PedometerProvider;

/**
 * "Delete all data": the reset broadcast empties the step store. Its action and the store's
 * column names are hidden strings, so the row goes in through the provider and the test hands the
 * receiver the (empty) action directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetReceiverTest {

    @Test
    public void resetDeletesAllStepRecords() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("date", 20261214L);
        resolver.insert(PedometerProvider.CONTENT_URI, values);
        assertEquals(1, rows(resolver));

        new ResetReceiver().onReceive(context, new Intent(""));

        assertEquals(0, rows(resolver));
    }

    private static int rows(ContentResolver resolver) {
        try (Cursor c = resolver.query(PedometerProvider.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }
}

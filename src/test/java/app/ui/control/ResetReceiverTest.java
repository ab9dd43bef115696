package app.ui.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.pedometer.data.DateUtil;
import app.pedometer.data.StepRecordDao;

/** "Delete all data": the reset broadcast empties the step store (its action is a hidden string). */
@RunWith(RobolectricTestRunner.class)
public class ResetReceiverTest {

    @Test
    public void resetDeletesAllStepRecords() {
        Context context = RuntimeEnvironment.getApplication();
        StepRecordDao.addSteps(context, DateUtil.todayDateKey(), 1200, 600);
        assertTrue(StepRecordDao.count(context) > 0);

        new ResetReceiver().onReceive(context, new Intent(""));

        assertEquals(0, StepRecordDao.count(context));
    }
}

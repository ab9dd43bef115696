package velviria;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMoverTest {

    @Test
    public void databaseMovesIntoDeviceProtectedStorage() {
        Context app = RuntimeEnvironment.getApplication();
        Context dbContext = app.createDeviceProtectedStorageContext();
        app.openOrCreateDatabase("workout.db", Context.MODE_PRIVATE, null).close();

        assertTrue(DatabaseMover.moveDatabase(dbContext, app, "workout.db"));
        assertTrue(dbContext.getDatabasePath("workout.db").exists());
        assertFalse(app.getDatabasePath("workout.db").exists());
    }

    @Test(expected = UnsatisfiedLinkError.class)
    public void sensorCallsReportTheMissingNativeLibrary() {
        assertFalse(SettingActivity.isLibraryLoaded());
        new SettingActivity().changeSensitivity(3);
    }
}

package pedometer.stepcounter.calorieburner.pedometerforwalking.provider;

import android.content.Context;
import android.os.Build;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider (declared in the manifest), and the storage its files live in:
 * device-protected storage where the platform has it, so that data is readable before unlock.
 */
public class MyFileProvider extends FileProvider {

    public static Context getDeviceProtectedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
            return context.createDeviceProtectedStorageContext();
        }
        return context;
    }
}

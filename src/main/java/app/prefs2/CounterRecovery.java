package app.prefs2;

import android.content.Context;
import android.content.Intent;

import com.zaldadex.stepcounter.service.CounterService;

/** Brings step counting back once the phone lets it run (e.g. after battery optimisation is lifted). */
public class CounterRecovery {
    public static void recover(Context context) {
        try {
            context.startService(new Intent(context, CounterService.class));
        } catch (IllegalStateException e) {
            // not allowed to start a service from the background: the next app start restarts it
        }
    }
}

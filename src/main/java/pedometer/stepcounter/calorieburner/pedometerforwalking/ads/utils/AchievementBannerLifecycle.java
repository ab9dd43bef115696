package pedometer.stepcounter.calorieburner.pedometerforwalking.ads.utils;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The achievement screen's banner place: it holds whatever banner was shown and empties it when
 * the screen goes. The ad stand-ins have no fill, so nothing is added here.
 */
public class AchievementBannerLifecycle implements LifecycleEventObserver {
    private final ViewGroup adLayout;

    public AchievementBannerLifecycle(Activity activity, ViewGroup adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (adLayout != null) {
                adLayout.removeAllViews();
            }
            source.getLifecycle().removeObserver(this);
        }
    }
}

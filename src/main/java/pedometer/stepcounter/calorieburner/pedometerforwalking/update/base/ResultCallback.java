/*
 * Ad-load listener: any non-null LoadResult makes it ask the v5 AdManager singleton to show an ad,
 * and a null result does nothing.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.update.base;

import fc.LoadResult;

import v5.AdManager;
import v5.ResultListener;

public final class ResultCallback implements ResultListener {
    ResultCallback() {}

    @Override
    public void onResult(LoadResult loadResult) {
        if (loadResult != null) {
            AdManager.INSTANCE.showAd();
        }
    }
}

/*
 * Reports the device-wide location setting through LocationManager.isLocationEnabled(), available
 * from API 28.
 */
package adapter;

import android.location.LocationManager;

public final class LocationEnabledHelper {
    public static boolean isLocationEnabled(LocationManager locationManager) {
        return locationManager.isLocationEnabled();
    }
}

/*
 * Returns a TelephonyManager.NETWORK_TYPE_* constant from an API 24 call that needs phone-state
 * permission.
 */
package adapter;

import android.telephony.TelephonyManager;

public final class DataNetworkTypeHelper {
    public static int getDataNetworkType(TelephonyManager telephonyManager) {
        return telephonyManager.getDataNetworkType();
    }
}

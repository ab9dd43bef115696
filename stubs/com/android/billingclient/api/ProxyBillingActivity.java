// Stand-in for Play Billing's ProxyBillingActivity (the screen of Google Play's purchase sheet):
// Google Play can't be reached here, so this screen is never started.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}

// Stand-in for Google Mobile Ads' AdActivity (the screen a full-screen ad opens in): the ads SDK
// is not served here and no ad ever loads, so this screen is never started.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}

package admodel;

import android.os.Bundle;

/** Settings handed to the network that loads one ad item (layout, placement flags...). */
public class AdConfig {
    private final Bundle extras = new Bundle();

    public Bundle getExtras() {
        return extras;
    }
}

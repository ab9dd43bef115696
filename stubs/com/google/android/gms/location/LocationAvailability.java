// Stand-in for Play services location: Google's fused provider is a device service that can't be had
// here; this hands on to Android's LocationManager (GPS provider), so locations given to it reach the app.
package com.google.android.gms.location;

public class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}

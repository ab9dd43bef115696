// Stand-in for Google Maps (a renderer that can't be had here): keeps what it is given.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}

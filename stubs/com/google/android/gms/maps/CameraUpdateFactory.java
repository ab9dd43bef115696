// Stand-in for Google Maps (a renderer that can't be had here): keeps what it is given, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    /** Centres the bounds and takes the largest zoom (256 px world at zoom 0) that fits them in width x height less padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        double dx = Math.max((ne.longitude - sw.longitude) / 360.0, 1e-9);
        double dy = Math.max(Math.abs(mercatorY(ne.latitude) - mercatorY(sw.latitude)), 1e-9);
        double fit = Math.min((width - 2.0 * padding) / (256.0 * dx), (height - 2.0 * padding) / (256.0 * dy));
        float zoom = (float) Math.max(0, Math.min(21, Math.log(Math.max(fit, 1)) / Math.log(2)));
        return new CameraUpdate(centre, zoom);
    }

    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

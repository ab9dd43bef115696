/*
 * Holds one latitude/longitude pair plus an accuracy estimate, built from raw values, a Maps
 * LatLng or another GeoPoint.
 */
package app.route;

import com.google.android.gms.maps.model.LatLng;

import app.resource.StringDecoder;

/** point with estimation accuracy */
public class GeoPoint {
    public float accuracy;
    public double latitude;
    public double longitude;

    public GeoPoint(double lat, double lon) {
        latitude = lat;
        longitude = lon;
    }

    /**
     * Only the coordinates are taken, so accuracy starts at 0.
     */
    public GeoPoint(LatLng coord) {
        latitude = coord.latitude;
        longitude = coord.longitude;
    }

    /**
     * As with LatLng, only the coordinates are copied here.
     */
    public GeoPoint(GeoPoint rhs) {
        latitude = rhs.latitude;
        longitude = rhs.longitude;
    }

    @Override
    public boolean equals(Object o) {
        // Equality needs all three fields to be equal under ==; any other kind of object falls
        // through to identity comparison.
        if (o instanceof GeoPoint) {
            GeoPoint r = (GeoPoint) o;
            return r.longitude == longitude
                    && r.latitude == latitude
                    && r.accuracy == accuracy;
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        // The text joins decoded fragments around latitude, longitude and accuracy, in that order.
        return StringDecoder.decode("ew==", "ytBwBPDu")
                + latitude + StringDecoder.decode("LA==", "3hv8oZWQ")
                + longitude + StringDecoder.decode("LA==", "Y9bpcjJ3")
                + accuracy + StringDecoder.decode("fQ==", "LsPkofQh");
    }
}

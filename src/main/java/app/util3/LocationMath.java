package app.util3;

import android.location.Location;

/** Small location sums for the route tracker. */
public class LocationMath {

    /** meters between two fixes */
    public static float distanceBetween(Location from, Location to) {
        float[] result = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), result);
        return result[0];
    }

    /** meters per second for a distance covered in timeMillis; 0 when no time passed */
    public static float speedFromDistance(float meters, long timeMillis) {
        return timeMillis > 0 ? meters * 1000f / timeMillis : 0f;
    }

    /** a usable fix: latitude and longitude in range and not both zero */
    public static boolean isValid(Location loc) {
        if (loc == null) return false;
        double lat = loc.getLatitude(), lng = loc.getLongitude();
        return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 && !(lat == 0 && lng == 0);
    }

    /** meters between two points given as latitude/longitude degrees */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }
}

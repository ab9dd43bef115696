/*
 * Keeps a longitude/latitude box whose west and east edges may wrap across the ±180° meridian, so
 * the span is measured eastward from west modulo 360. initAt seeds a box of zero size at one
 * point, and extendWith then grows it one edge at a time. normalize snaps the edges outward onto a
 * 1e-5° grid and wraps them back into range.
 */
package app.route;

import core.GeoBounds;

public class AngleRange extends GeoBounds {
    /**
     * Smallest angle between two longitudes, from 0 to 180; for example, 170 and -170 give 20.
     */
    private double angleDiff(double a, double b) {
        double diff = Math.abs(a - b);
        return (diff > 180.d) ? (360.0 - diff) : diff;
    }
    public double getCenter() {
        double span = getSpan() / 2;
        // Example: west 175 with a span of 20 gives 185, which wraps to -175.
        double result = west + span;
        if (result > 180f)
            result -= 360.0;
        return result;
    }
    public void normalize() {
        double scale = 100000;
        // Each edge moves out by one grid step, or by two when the span is at most four steps.
        // That step is larger than the truncation toward zero in the int cast, so every edge ends
        // at or beyond where it was.
        int smallDelta = getSpan() * scale <= 4 ? 2 : 1;
        west = ((int) (west * scale - smallDelta)) / scale;
        east = ((int) (east * scale + smallDelta)) / scale;
        north = ((int) (north * scale + smallDelta)) / scale;
        south = ((int) (south * scale - smallDelta)) / scale;
        // normalize into -180..180 longitude ranges
        if (west < -180.0)
            west += 360.0;
        if (east > 180.0)
            east -= 360.0;
        if (north > 90.0)
            north = 90.0;
        if (south < -90.0)
            south = -90.0;
    }
    public double getExtent() {
        return north - south;
    }
    public void initAt(double lon, double lat) {
        super.set(lon, lat, lon, lat);
    }
    public void extendWith(double lon, double lat) {
        double span = getSpan();
        if (span == 0.0) {
            // While the box still covers a single longitude, the wrapped signed gap from west to
            // the point picks the edge to move. A negative gap means the point lies east of west.
            double side = west - lon;
            if (side > 180.0)
                side -= 360.0;
            else if (side < -180.0)
                side += 360.0;
            if (side < 0f)
                east = lon;
            else if (side > 0f)
                west = lon;
        } else {
            // Example: west 10, east 20, lon 5 gives a1 5 and a2 15, and 5+10 equals 15, so west
            // moves to 5. With lon 25, a1 is 15 and a2 is 5, and 15-10 equals 5, so east moves to
            // 25.
            double a1 = angleDiff(lon, west);
            double a2 = angleDiff(lon, east);
            // The range only extends when the point lies just outside one end, the sums compared
            // within rounding. A point inside the range, or one past the half circle from the other
            // end, leaves the longitude unchanged.
            if (Math.abs(a1 + span - a2) < 1e-9) {
                west -= a1;
                if (west < -180.0)
                    west += 360.0;
            } else if (Math.abs(a1 - span - a2) < 1e-9) {
                east += a2;
                if (east > 180.0)
                    east -= 360.0;
            }
        }
        // Only one latitude edge is tested per point; after initAt, north and south both equal the
        // first latitude.
        if (lat > north)
            north = lat;
        else if (lat < south)
            south = lat;
    }
    public double getSpan() {
        double span = east - west;
        if (span < 0.0)
            span += 360.0;
        return span;
    }
}

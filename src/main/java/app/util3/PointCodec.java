package app.util3;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import app.route.GeoPoint;

/** Packs route points into a short text (polyline encoding, 1e-5 degree steps) and thins them out. */
public class PointCodec {

    public static String encode(List<GeoPoint> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (GeoPoint p : points) {
            long lat = Math.round(p.latitude * 1e5);
            long lon = Math.round(p.longitude * 1e5);
            put(out, lat - lastLat);
            put(out, lon - lastLon);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void put(StringBuilder out, long value) {
        value = value < 0 ? ~(value << 1) : value << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }

    public static void decode(String text, List<GeoPoint> out) {
        int i = 0;
        long lat = 0, lon = 0;
        int n = text.length();
        while (i < n) {
            long[] v = new long[2];
            for (int k = 0; k < 2; k++) {
                long result = 0;
                int shift = 0, b;
                do {
                    b = text.charAt(i++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20 && i < n);
                v[k] = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            }
            lat += v[0];
            lon += v[1];
            out.add(new GeoPoint(lat / 1e5, lon / 1e5));
        }
    }

    /**
     * Drops points closer than minDistance meters to the last kept one, then keeps only points that
     * stand more than tolerance meters off the line between their kept neighbours (Douglas-Peucker).
     */
    public static List<GeoPoint> simplify(List<GeoPoint> points, double minDistance, double tolerance) {
        List<GeoPoint> near = new ArrayList<>();
        for (GeoPoint p : points) {
            if (near.isEmpty() || distance(near.get(near.size() - 1), p) >= minDistance) near.add(p);
        }
        if (near.size() < 3 || tolerance <= 0) return near;
        boolean[] keep = new boolean[near.size()];
        keep[0] = keep[near.size() - 1] = true;
        mark(near, 0, near.size() - 1, tolerance, keep);
        List<GeoPoint> out = new ArrayList<>();
        for (int i = 0; i < near.size(); i++) if (keep[i]) out.add(near.get(i));
        return out;
    }

    private static void mark(List<GeoPoint> pts, int from, int to, double tolerance, boolean[] keep) {
        double worst = 0;
        int index = -1;
        for (int i = from + 1; i < to; i++) {
            double d = offLine(pts.get(i), pts.get(from), pts.get(to));
            if (d > worst) {
                worst = d;
                index = i;
            }
        }
        if (index >= 0 && worst > tolerance) {
            keep[index] = true;
            mark(pts, from, index, tolerance, keep);
            mark(pts, index, to, tolerance, keep);
        }
    }

    /** meters from p to the segment a-b, on a local flat projection */
    private static double offLine(GeoPoint p, GeoPoint a, GeoPoint b) {
        double k = Math.cos(Math.toRadians(a.latitude));
        double bx = (b.longitude - a.longitude) * k, by = b.latitude - a.latitude;
        double px = (p.longitude - a.longitude) * k, py = p.latitude - a.latitude;
        double len = bx * bx + by * by;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
        double dx = px - t * bx, dy = py - t * by;
        return Math.sqrt(dx * dx + dy * dy) * 111320.0;
    }

    private static double distance(GeoPoint a, GeoPoint b) {
        float[] r = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, r);
        return r[0];
    }

    /**
     * Thins a route within its bounds: the off-line tolerance grows with the route's size
     * (1/2000 of the larger side of the bounds), but is never below minDistance meters.
     */
    public static List<GeoPoint> simplify(List<GeoPoint> points, double minDistance, core.GeoBounds bounds) {
        double tolerance = minDistance;
        if (bounds != null) {
            double k = Math.cos(Math.toRadians((bounds.north + bounds.south) / 2));
            double side = Math.max(bounds.north - bounds.south, Math.abs(bounds.east - bounds.west) * k) * 111320.0;
            tolerance = Math.max(minDistance, side / 2000);
        }
        return simplify(points, minDistance, tolerance);
    }
}

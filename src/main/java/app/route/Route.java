package app.route;

import android.graphics.Path;
import android.text.TextUtils;
import android.util.Log;

import app.resource.StringDecoder;

import app.util3.PointCodec;

import stats.AnalyticsLogger;
import stats.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Route model with summary values, per-part value arrays and a point list; read from and written to JSON.
 */
public class Route implements Cloneable {

    private static final String LENGTHS_KEY = StringDecoder.decode("", "");
    private static final String TIMES_KEY = StringDecoder.decode("", "");
    private static final String SPEEDS_KEY = StringDecoder.decode("", "");
    private static final String HEIGHTS_KEY = StringDecoder.decode("", "");

    public List<GeoPoint> segments;

    public float distance;

    public int duration;

    public int estimatedSeconds;

    public float speed;

    public float elevationGain;

    public String name;

    public int mode;

    public int offset;

    public long timestamp;

    public boolean isRoundTrip;

    public boolean summarized = false;

    public int version;

    public String encodedSteps;

    public float[] segmentLengths = new float[7];

    public float[] segmentTimes = new float[7];

    public float[] segmentSpeeds = new float[7];

    public float[] segmentHeights = new float[7];

    public final AngleRange graph;

    public Path path;

    public int cursor;

    public float[] xCoords;

    public float[] yCoords;

    public int revision;

    public Route(long ts) {
        timestamp = ts;
        graph = new AngleRange();
    }

    public static Route fromJson(String json, boolean deferSegments) throws JSONException {
        JSONObject root;
        try {
            root = new JSONObject(json);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            System.runFinalization();
            root = new JSONObject(json);
        }
        Route route = new Route(0L);
        route.distance = (float) root.getDouble(StringDecoder.decode("", ""));
        route.duration = root.getInt(StringDecoder.decode("", ""));
        route.estimatedSeconds = root.optInt(StringDecoder.decode("", ""), route.duration);
        float derivedSpeed = route.duration > 0 ? route.distance / route.duration : 0.0f;
        route.speed = (float) root.optDouble(StringDecoder.decode("", ""), derivedSpeed);
        Log.e(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + route.distance + StringDecoder.decode("", "") + route.duration
                        + StringDecoder.decode("", "") + route.estimatedSeconds + StringDecoder.decode("", "") + derivedSpeed + StringDecoder.decode("", "") +
                        route.speed);
        if (derivedSpeed > 0.0f && route.speed == 0.0f) {
            route.speed = derivedSpeed;
        }
        route.elevationGain = (float) root.getDouble(StringDecoder.decode("", ""));
        route.name = root.optString(StringDecoder.decode("", ""), "");
        route.mode = root.optInt(StringDecoder.decode("", ""), 0);
        route.isRoundTrip = root.optBoolean(StringDecoder.decode("", ""), false);
        route.offset = root.optInt(StringDecoder.decode("", ""), 0);
        route.timestamp = root.optLong(StringDecoder.decode("", ""));
        route.version = root.optInt(StringDecoder.decode("", ""), 0);
        // Versions 4 and 3 fall through to read the arrays shared with versions 1 and 2
        switch (route.version) {
            default:
                route.encodedSteps = root.optString(StringDecoder.decode("", ""));
                if (!deferSegments) {
                    try {
                        route.parseSegments();
                    } catch (OutOfMemoryError e2) {
                        AnalyticsLogger.onOutOfMemory();
                    }
                }
                return route;
            case 4:
                readFloatArray(route, root, HEIGHTS_KEY);
            case 3:
                route.encodedSteps = root.optString(StringDecoder.decode("", ""));
            case 1:
            case 2:
                readFloatArray(route, root, TIMES_KEY);
                readFloatArray(route, root, LENGTHS_KEY);
                readFloatArray(route, root, SPEEDS_KEY);
                route.computeTotals();
                break;
        }
        if (route.version >= 3) {
            if (!deferSegments) {
                try {
                    route.parseSegments();
                } catch (OutOfMemoryError e3) {
                    e3.printStackTrace();
                    AnalyticsLogger.onOutOfMemory();
                }
            }
        } else {
            route.encodedSteps = root.optString(StringDecoder.decode("", ""));
            if (!deferSegments) {
                try {
                    route.parseSegments();
                } catch (OutOfMemoryError e4) {
                    AnalyticsLogger.onOutOfMemory();
                }
            }
        }
        return route;
    }

    public static Route create(float dist, int dur, int est, float spd, float elev, float[] len, float[] sp, float[] ht, float[] tm, String name, int mode,
            boolean rt, int off, ArrayList<GeoPoint> pts) {
        Route r = new Route(0L);
        r.distance = dist;
        r.duration = dur;
        r.estimatedSeconds = est;
        r.speed = spd;
        r.elevationGain = elev;
        if (len != null) {
            r.segmentLengths = len;
        }
        if (sp != null) {
            r.segmentSpeeds = sp;
        }
        if (ht != null) {
            r.segmentHeights = ht;
        }
        if (tm != null) {
            r.segmentTimes = tm;
        }
        r.name = name;
        r.segments = pts;
        r.mode = mode;
        r.isRoundTrip = rt;
        r.offset = off;
        r.computeTotals();
        return r;
    }

    private static void readFloatArray(Route route, JSONObject json, String key) throws JSONException {
        JSONArray arr = json.optJSONArray(key);
        if (arr != null && arr.length() != 0) {
            int len = arr.length();
            float[] target = null;
            if (LENGTHS_KEY.equals(key)) {
                target = new float[len];
                route.segmentLengths = target;
            } else if (TIMES_KEY.equals(key)) {
                target = new float[len];
                route.segmentTimes = target;
            } else if (SPEEDS_KEY.equals(key)) {
                target = new float[len];
                route.segmentSpeeds = target;
            } else if (HEIGHTS_KEY.equals(key)) {
                target = new float[len];
                route.segmentHeights = target;
            }
            if (target != null) {
                for (int i = 0; i < len; i++) {
                    target[i] = (float) arr.getDouble(i);
                }
            }
        }
    }

    private void writeFloatArray(JSONObject json, String key) throws JSONException {
        float[] src = null;
        if (LENGTHS_KEY.equals(key)) {
            src = segmentLengths;
        } else if (TIMES_KEY.equals(key)) {
            src = segmentTimes;
        } else if (SPEEDS_KEY.equals(key)) {
            src = segmentSpeeds;
        } else if (HEIGHTS_KEY.equals(key)) {
            src = segmentHeights;
        }
        if (src != null) {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < src.length; i++) {
                arr.put((int) (src[i] * 1000.0f) / 1000.0f);
            }
            json.put(key, arr);
        }
    }

    public void reset(long ts) {
        if (segments == null) {
            segments = new ArrayList<>();
        } else {
            segments.clear();
        }
        timestamp = ts;
        Arrays.fill(segmentLengths, 0.0f);
        Arrays.fill(segmentTimes, 0.0f);
        Arrays.fill(segmentSpeeds, 0.0f);
        Arrays.fill(segmentHeights, 0.0f);
        graph.initAt(0.0d, 0.0d);
        distance = 0.0f;
        duration = 0;
        elevationGain = 0.0f;
        name = "";
        mode = 0;
        isRoundTrip = false;
        offset = 0;
        estimatedSeconds = 0;
        speed = 0.0f;
    }

    @Override
    public Route clone() {
        Route copy = null;
        try {
            copy = (Route) super.clone();
            if (segments != null) {
                copy.segments = new ArrayList<>(segments);
            } else {
                copy.segments = null;
            }
            copy.segmentSpeeds = segmentSpeeds.clone();
            copy.segmentHeights = segmentHeights.clone();
            copy.segmentLengths = segmentLengths.clone();
            copy.segmentTimes = segmentTimes.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Route) {
            Route other = (Route) o;
            if (distance == other.distance && duration == other.duration && estimatedSeconds == other.estimatedSeconds && speed == other.speed && elevationGain == other.elevationGain && mode == other.mode &&
                    isRoundTrip == other.isRoundTrip && offset == other.offset && timestamp == other.timestamp && StringUtil.isEqual(name, other.name)) {
                if (encodedSteps == null || other.encodedSteps == null) {
                    return encodedSteps == null && other.encodedSteps == null;
                } else {
                    return encodedSteps.equals(other.encodedSteps);
                }
            }
            return false;
        }
        return false;
    }

    public boolean hasData() {
        return (encodedSteps != null && encodedSteps.length() > 0) || (segments != null && segments.size() > 0);
    }

    public String toJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put(StringDecoder.decode("", ""), distance);
        root.put(StringDecoder.decode("", ""), duration);
        root.put(StringDecoder.decode("", ""), estimatedSeconds);
        root.put(StringDecoder.decode("", ""), speed);
        root.put(StringDecoder.decode("", ""), elevationGain);
        root.put(StringDecoder.decode("", ""), name);
        root.put(StringDecoder.decode("", ""), mode);
        root.put(StringDecoder.decode("", ""), isRoundTrip);
        root.put(StringDecoder.decode("", ""), offset);
        root.put(StringDecoder.decode("", ""), timestamp);
        if (segments == null && !TextUtils.isEmpty(encodedSteps)) {
            parseSegments();
        }
        if (segments != null) {
            String encoded = PointCodec.encode(segments);
            root.put(StringDecoder.decode("", ""), encoded);
        }
        root.put(StringDecoder.decode("", ""), 4);
        writeFloatArray(root, TIMES_KEY);
        writeFloatArray(root, SPEEDS_KEY);
        writeFloatArray(root, LENGTHS_KEY);
        writeFloatArray(root, HEIGHTS_KEY);
        return root.toString();
    }

    public void feedGraph() {
        if (segments == null) {
            return;
        }
        int count = segments.size();
        if (count > 0) {
            GeoPoint first = segments.get(0);
            graph.initAt(first.longitude, first.latitude);
        }
        for (int i = 1; i < count; i++) {
            GeoPoint pt = segments.get(i);
            graph.extendWith(pt.longitude, pt.latitude);
        }
        graph.normalize();
    }

    public void parseSegments() throws JSONException {
        JSONArray jsonPts;
        if (TextUtils.isEmpty(encodedSteps)) {
            return;
        }
        switch (version) {
            case 1:
            case 2:
                jsonPts = new JSONArray(encodedSteps);
                int count1 = jsonPts.length();
                segments = new ArrayList<>(count1);
                for (int i = 0; i < count1; i++) {
                    JSONArray pair = jsonPts.getJSONArray(i);
                    GeoPoint pt = new GeoPoint(pair.getDouble(0), pair.getDouble(1));
                    segments.add(pt);
                }
                break;
            case 3:
            case 4:
                ArrayList<GeoPoint> pts = new ArrayList<>(encodedSteps.length() / 2);
                segments = pts;
                PointCodec.decode(encodedSteps, pts);
                break;
            default:
                jsonPts = new JSONArray(encodedSteps);
                int count2 = jsonPts.length();
                segments = new ArrayList<>(count2);
                for (int i2 = 0; i2 < count2; i2++) {
                    JSONObject json = jsonPts.getJSONObject(i2);
                    GeoPoint pt2 = new GeoPoint(json.getDouble(StringDecoder.decode("", "")), json.getDouble(StringDecoder.decode("", "")));
                    segments.add(pt2);
                }
                break;
        }
        encodedSteps = null;
        if (segments == null) {
            return;
        }
        int count = segments.size();
        if (count > 0) {
            GeoPoint first = segments.get(0);
            graph.initAt(first.longitude, first.latitude);
        }
        for (int i = 1; i < count; i++) {
            GeoPoint pt = segments.get(i);
            graph.extendWith(pt.longitude, pt.latitude);
        }
        graph.normalize();
    }

    public void computeTotals() {
        float lenSum = 0.0f;
        if (segmentLengths != null) {
            for (float v : segmentLengths) {
                lenSum += v;
            }
        }
        float speedSum = 0.0f;
        if (segmentSpeeds != null) {
            for (float v : segmentSpeeds) {
                speedSum += v;
            }
        }
        float heightSum = 0.0f;
        if (segmentHeights != null) {
            for (float v : segmentHeights) {
                heightSum += v;
            }
        }
        float timeSum = 0.0f;
        if (segmentTimes != null) {
            for (float f : segmentTimes) {
                timeSum += f;
            }
        }
        if (!(lenSum == 0.0f && speedSum == 0.0f && timeSum == 0.0f && heightSum == 0.0f)) {
            if (distance == 0.0f) {
                distance = lenSum;
            }
            if (duration == 0) {
                duration = (int) speedSum;
            }
            if (estimatedSeconds == 0) {
                estimatedSeconds = (int) heightSum;
            }
            if (elevationGain == 0.0f) {
                elevationGain = timeSum;
            }
            summarized = true;
        }
    }
}

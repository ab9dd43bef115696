package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.pedometer.data.ThemeManager;
import app.resource.StringDecoder;
import app.route.AngleRange;
import app.route.GeoPoint;
import app.route.Route;
import app.route.RouteProgress;
import app.route.WorkoutRecord;
import ui.UiLogger;
import chart.PhraseRandomizer;
import stats.AnalyticsLogger;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class RouteTracker {

    private static final byte[] LOCK = new byte[0];
    private static RouteTracker instance;

    private static boolean logEnabled;
    private static Location lastRawLocation;

    private static HashMap<Integer, MapStyleOptions> styleCache = new HashMap<>();
    public static <T> T getWrappedElement(List<T> elements, int index) {
        int size = elements.size();
        if (size <= 0) {
            return null;
        }
        if (index < 0) {
            index += size;
        }
        if (index < 0 || index >= size) {
            return null;
        }
        return elements.get(index);
    }

    private RouteProgress session;
    private WorkoutRecord sensorSettings;
    private String label;

    private ArrayList<GeoPoint> points = new ArrayList<>();
    private AngleRange segmentStore;

    private float totalDistance;
    private float scaleX;
    private float timeTotal;
    private float elevationTotal;
    private float peakSpeed;

    private float speed;
    private boolean stationary = false;
    private float jitterSpeed = 0;
    private int noiseCount = 0;

    private Deque<Location> recentLocations = new ArrayDeque<>();
    private int outlierCount = 0;
    private Location lastLocation = null;
    private Location lastAccepted = null;

    private Route snapshot = null;

    private int sampleCount;
    private boolean paused;
    private boolean autoReset = true;
    private int mode;

    private boolean dirty = false;

    private Comparator<Location> timeComparator = new Comparator<Location>() {
        @Override
        public int compare(Location lhs, Location rhs) {
            return (int)(lhs.getTime() - rhs.getTime());
        }
    };

    private PolylineOptions polyline = null;
    private float bearing;

    public float[] distanceBins = new float[7];
    public float[] elevationBins = new float[7];
    public float[] speedBins = new float[7];
    public float[] timeBins = new float[7];

    public static Location getLastRawLocation() {
        return lastRawLocation;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static RouteTracker peekInstance() {
        return instance;
    }

    public static String formatLocation(Location loc) {
        double lat = loc.getLatitude();
        double lng = loc.getLongitude();
        double latMod = AppSettingsHelper.fractionalTenth(lat);
        double lngMod = AppSettingsHelper.fractionalTenth(lng);
        return String.format(Locale.ENGLISH, StringDecoder.decode("", ""), loc.getProvider(), latMod, lngMod, loc.getAccuracy(), loc.getAltitude(), loc.getSpeed());
    }

    private void addToSegments(GeoPoint segment) {
        if (segmentStore == null) {
            segmentStore = new AngleRange();
            segmentStore.initAt(segment.longitude, segment.latitude);
        } else {
            segmentStore.extendWith(segment.longitude, segment.latitude);
        }
    }

    public static MapStyleOptions loadMapStyle(Context context, boolean dayMode) {
        MapStyleOptions style = null;
        try {
            int resId;
            if (ThemeManager.ComponentHolder.get(context).isNightMode()) {
                resId = R.raw.map_style_night;
            } else {
                resId = R.raw.map_style_light;
            }
            style = styleCache.get(resId);
            if (style != null) {
                return style;
            }
            style = MapStyleOptions.loadRawResourceStyle(context, resId);
            styleCache.put(resId, style);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return style;
    }

    public WorkoutRecord getSensorSettings() {
        return sensorSettings;
    }

    public synchronized PolylineOptions getPolyline() {
        if (polyline == null) {
            polyline = new PolylineOptions();
            for (GeoPoint pt : points) {
                polyline.add(new LatLng(pt.latitude, pt.longitude));
            }
        }
        return polyline;
    }

    public static <T> MarkerOptions createMarkerAt(Context context, List<T> points, int index, int resId) {
        T pt = getWrappedElement(points, index);
        if (pt == null) {
            return null;
        }
        MarkerOptions markerOpts = createMarkerOptions(context, resId);
        if (pt instanceof GeoPoint) {
            GeoPoint geo = (GeoPoint)pt;
            markerOpts.position(new LatLng(geo.latitude, geo.longitude));
        } else if (pt instanceof LatLng) {
            markerOpts.position((LatLng)pt);
        } else {
            return null;
        }
        return markerOpts;
    }

    public static MarkerOptions createMarkerOptions(Context context, int resId) {
        MarkerOptions markerOpts = new MarkerOptions();
        markerOpts.flat(true).zIndex(1.5f).anchor(0.5f, 0.5f);
        Bitmap bmp = BitmapCache.getBitmap(context, resId);
        markerOpts.icon(BitmapDescriptorFactory.fromBitmap(bmp));
        return markerOpts;
    }

    public AngleRange getSegmentStore() {
        return segmentStore;
    }

    public RouteProgress getSession() {
        return session;
    }

    public float getEffectiveSpeed() {
        if (!stationary) {
            return speed;
        }
        return jitterSpeed;
    }

    public int getMode() {
        return mode;
    }

    public float getSpeedBin(int index) {
        return getBinOrDefault(speedBins, index, scaleX);
    }

    public Route getSnapshot() {
        if (snapshot == null) {
            snapshot = Route.create(totalDistance, (int) scaleX, (int) timeTotal, peakSpeed, elevationTotal, distanceBins, speedBins, timeBins, elevationBins, label, sampleCount, paused, mode, points);
        } else {
            snapshot.distance = totalDistance;
            snapshot.duration = (int) scaleX;
            snapshot.estimatedSeconds = (int) timeTotal;
            snapshot.speed = peakSpeed;
            snapshot.elevationGain = elevationTotal;
            snapshot.segmentLengths = distanceBins;
            snapshot.segmentSpeeds = speedBins;
            snapshot.segmentHeights = timeBins;
            snapshot.segmentTimes = elevationBins;
            snapshot.name = label;
            snapshot.mode = sampleCount;
            snapshot.isRoundTrip = paused;
            snapshot.offset = mode;
            snapshot.segments = points;
        }

        return snapshot;
    }

    public synchronized boolean consumeDirty(boolean consume) {
        boolean flag = this.dirty;
        if (consume) {
            this.dirty = false;
        }
        AnalyticsLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + flag);
        return flag;
    }

    // An index in range replaces that bin and returns the new sum of all bins;
    // otherwise the change of the total is taken out of the bins in order.
    private static float updateWindow(float[] rawbins, int index, float value, float addition) {
        try {
            int i;
            if (index >= 0 && index < 7) {
                rawbins[index] = addition;
                float total = 0;
                for (i = 0; i < rawbins.length; ++i) {
                    total += rawbins[i];
                }
                return total;
            } else {
                float delta = addition - value;
                for (i = 0; i < 7; ++i) {
                    delta += rawbins[i];
                    if (!(delta >= 0)) {
                        rawbins[i] = 0;
                    } else {
                        rawbins[i] = delta;
                        return addition;
                    }
                }
                return addition;
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            return (index >= 0 && index < 7) ? value : addition;
        }
    }

    public void addDistance(int segment, float addition) {
        totalDistance = updateWindow(distanceBins, segment, totalDistance, addition);
    }

    public void setPaused(boolean flag) {
        this.paused = flag;
    }

    public void addCalories(int segment, float addition) {
        elevationTotal = updateWindow(elevationBins, segment, elevationTotal, addition);
    }

    public void addTime(int segment, float addition) {
        float oldVal = timeTotal;
        float[] copy = Arrays.copyOf(timeBins, timeBins.length);
        timeTotal = updateWindow(timeBins, segment, timeTotal, addition);
        AnalyticsLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + oldVal + (StringDecoder.decode("", "") + timeTotal) + (StringDecoder.decode("", "") + addition) + (StringDecoder.decode("", "") + Arrays.toString(copy)));
    }

    public void setLabel(String s) {
        this.label = s;
    }

    public void acceptLocation(Location loc) {
        if (loc == null) {
            return;
        }
        if (lastAccepted == null) {
            lastAccepted = new Location(loc);
        } else {
            lastAccepted.set(loc);
        }
        lastRawLocation = lastAccepted;
        dirty = true;
        updatePeakSpeed(speed);
    }

    public void setSensorSettings(WorkoutRecord sensorSettings) {
        this.sensorSettings = sensorSettings;
    }

    public void setSession(RouteProgress session) {
        this.session = session;
        if (session != null) {
            session.route.setInfo(getSnapshot());
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized void reset() {
        this.recentLocations.clear();
        this.stationary = false;
        this.speed = 0;
    }

    public void addLength(int segment, float addition) {
        float oldVal = scaleX;
        float[] copy = Arrays.copyOf(speedBins, speedBins.length);
        scaleX = updateWindow(speedBins, segment, scaleX, addition);
        AnalyticsLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + oldVal + (StringDecoder.decode("", "") + scaleX) + (StringDecoder.decode("", "") + addition) + (StringDecoder.decode("", "") + Arrays.toString(copy)));
    }

    public synchronized void addPoint(GeoPoint point, Location loc) {
        if (loc != null) {
            acceptLocation(loc);
            if (loc.hasBearing()) {
                bearing = point.accuracy = loc.getBearing();
            }
        }
        points.add(point);
        if (polyline != null) {
            polyline.add(new LatLng(point.latitude, point.longitude));
        }
        addToSegments(point);
        dirty = true;
    }

    private int filterOutlier(Location newLoc, StringBuilder sb) {

        if (!(newLoc.getAccuracy() > 40f)) {
            recentLocations.clear();
            outlierCount = 0;
            return 0;
        }

        sb.append(StringDecoder.decode("", ""));
        recentLocations.push(new Location(newLoc));
        int queueSize = recentLocations.size();
        sb.append(queueSize);
        sb.append(StringDecoder.decode("", ""));
        sb.append(outlierCount);

        Iterator<Location> queueIter = recentLocations.descendingIterator();
        while (true) {
            Location queueLoc = null;
            if (!queueIter.hasNext()) {
                break;
            }
            queueLoc = queueIter.next();
            long timeDiff = lastLocation.getTime() - queueLoc.getTime();
            if (timeDiff <= 40000L) {
                break;
            }
            queueIter.remove();
        }
        ++outlierCount;
        queueSize = recentLocations.size();
        if (outlierCount > queueSize) {
            outlierCount = queueSize;
            sb.append(StringDecoder.decode("", ""));
            sb.append(queueSize);
        }
        if (outlierCount < 3) {
            sb.append(StringDecoder.decode("", ""));
            return -1;
        }
        outlierCount = 0;
        sb.append(StringDecoder.decode("", ""));
        return 1;
    }

    private float computeSpeed(Location loc, long timeDiff, StringBuilder sb) {
        float dist = LocationMath.distanceBetween(lastLocation, loc);
        float speed = LocationMath.speedFromDistance(dist, timeDiff);
        if (loc.hasSpeed()) {
            if (!(loc.getSpeed() <= 0.0f)) {
                sb.append(StringDecoder.decode("", ""));
                sb.append(speed);
            } else {
                sb.append(StringDecoder.decode("", ""));
                sb.append(speed);
                loc.setSpeed(speed);
            }
        } else {
            sb.append(StringDecoder.decode("", ""));
            sb.append(speed);
            loc.setSpeed(speed);
        }
        return dist;
    }

    public synchronized int updateLocation(Location loc, boolean flag, StringBuilder sb) {
        long timeDiff;
        float dist;
        boolean flag2;
        if (!LocationMath.isValid(loc)) {
            sb.append(StringDecoder.decode("", ""));
            return 0;
        }
        this.stationary = false;
        Location lastLoc = lastLocation;
        if (lastLoc == null || !flag) {
            sb.append(StringDecoder.decode("", ""));
            acceptLocation(loc);
            lastLocation = flag ? loc : null;
            return 0;
        }

        int flag3 = filterOutlier(loc, sb);
        if (flag3 < 0) {
           return flag3;
        }
        if (flag3 > 0) {
            Location closest = recentLocations.peek();
            int j = 0;
            Iterator<Location> iter = recentLocations.iterator();
            while (iter.hasNext()) {
                Location recent = iter.next();
                if (lastLocation.getTime() == recent.getTime() &&
                        lastLocation.getLatitude() == recent.getLatitude() &&
                        lastLocation.getLongitude() == recent.getLongitude())
                    break;
                j++;
                float score = recent.getAccuracy();
                if (recent.hasAccuracy() && closest != null && closest.hasAccuracy() && score + j*2 < closest.getAccuracy()) {
                    closest = recent;
                }
            }
            if (closest != null) {
                lastLocation = closest;
            }

            UiLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + formatLocation(lastLocation));
            if (lastLocation.hasAccuracy() && loc.hasAccuracy()) {
                float inv = lastLocation.getAccuracy() / (lastLocation.getAccuracy() + loc.getAccuracy());
                loc = new Location(loc);
                loc.setLatitude(loc.getLatitude()*inv + lastLocation.getLatitude()*(1.0f - inv));
                loc.setLongitude(loc.getLongitude()*inv + lastLocation.getLongitude()*(1.0f - inv));
                Locale locale = Locale.ENGLISH;
                String fmt = StringDecoder.decode("", "");
                Object[] args = new Object[]{AppSettingsHelper.fractionalTenth(loc.getLatitude()), AppSettingsHelper.fractionalTenth(loc.getLongitude())};

                sb.append(String.format(locale, fmt, args));
                UiLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + formatLocation(loc));
            }
            sb.append(StringDecoder.decode("", ""));
            sb.append(j);
            sb.append(StringDecoder.decode("", ""));
            flag2 = true;
        } else {
            flag2 = false;
        }
        sb.append(StringDecoder.decode("", ""));
        sb.append(flag ? 1 : 0);
        timeDiff = loc.getTime() - lastLocation.getTime();
        sb.append(StringDecoder.decode("", ""));
        sb.append(timeDiff / 1000L);
        if (timeDiff < 500) {
            if (timeDiff >= 0) {
                dist = lastLocation.distanceTo(loc);
                if (this.session != null) {
                    int segType = session.getSegmentType(session.getCurrentIndex());
                    if (segType >= 0) {
                        distanceBins[segType] += dist;
                    }
                }
                totalDistance += dist;
                if (!loc.hasBearing())
                    loc.setBearing(lastLocation.bearingTo(loc));
                speed = loc.getSpeed();
                if (!flag2) {
                    lastLocation = loc;
                }

                recentLocations.clear();
                if (flag) {
                    addPoint(new GeoPoint(loc.getLatitude(), loc.getLongitude()), loc);
                } else {
                    acceptLocation(loc);
                }
            }
            return 0;
        }

        dist = computeSpeed(loc, timeDiff, sb);
        if (dist == 0.0f) {
            flag = false;
        }

        if (!loc.hasBearing()) {
            loc.setBearing(lastLocation.bearingTo(loc));
        }
        if (this.session != null) {
            int segType = session.getSegmentType(session.getCurrentIndex());
            if (segType >= 0) {
                distanceBins[segType] += dist;
            }
        }
        totalDistance += dist;
        float speed = loc.getSpeed();
        if (speed != 0.0f && this.speed != 0.0f) {
            this.speed = this.speed*0.1f + speed*0.9f;
            sb.append(StringDecoder.decode("", ""));
            sb.append(this.speed);
        } else {
            this.speed = speed;
        }
        if (!flag2) {
            lastLocation = loc;
        }
        if (flag) {
            addPoint(new GeoPoint(loc.getLatitude(), loc.getLongitude()), loc);
        } else {
            acceptLocation(loc);
        }
        return 1;
    }

    public synchronized void setLastLocation(Location loc) {
        lastLocation = loc;
    }

    public void handleStationary(StringBuilder sb) {
        if (lastLocation == null || recentLocations.size() == 0) {
            stationary = false;
            return;
        }
        stationary = true;
        Location closest = recentLocations.peek();
        if (closest == null) {
            return;
        }
        int j = 0;

        Iterator<Location> iter = recentLocations.iterator();
        while (iter.hasNext()) {
            Location recent = iter.next();
            if (recent.getLatitude() == lastLocation.getLatitude() &&
                    recent.getLongitude() == lastLocation.getLongitude() &&
                    recent.getTime() == lastLocation.getTime())
                break;
            j++;
            float score = recent.getAccuracy();
            if (closest.getAccuracy() > score + j*2) {
                closest = recent;
            }
        }
        long timeDiff;
        Random rand;
        if (closest.getLatitude() != lastLocation.getLatitude() ||
                closest.getLongitude() != lastLocation.getLongitude() ||
                closest.getTime() != lastLocation.getTime()) {
            timeDiff = closest.getTime() - lastLocation.getTime();

            Location mod = new Location(closest);
            computeSpeed(mod, timeDiff, sb);

            jitterSpeed = mod.getSpeed();
            lastLocation = closest;
            sb.append(StringDecoder.decode("", ""));
            sb.append(j);
            sb.append(StringDecoder.decode("", ""));
            sb.append(StringDecoder.decode("", ""));
            sb.append(jitterSpeed);
            return;
        } else {
            rand = PhraseRandomizer.getRandom();
            jitterSpeed = speed + 0.01f*speed*(rand.nextFloat()-0.5f);
            noiseCount++;
            sb.append(StringDecoder.decode("", ""));
            sb.append(noiseCount);
            sb.append(StringDecoder.decode("", ""));
            sb.append(jitterSpeed);
            if (noiseCount > 3) {
                speed = closest.getSpeed();
                recentLocations.clear();
            }
        }
    }

    public void updatePeakSpeed(float speed) {
        if (peakSpeed < speed) {
            peakSpeed = speed;
        }
    }

    public int classifyMovement(Location loc, StringBuilder sb) {
        Boolean movingByDist = null;
        if (lastLocation == null || lastLocation.getTime() == loc.getTime()) {
            movingByDist = null;
        } else {
            double dist = lastLocation.distanceTo(loc);
            float timeDiff = (loc.getTime() - lastLocation.getTime()) / 1000f;
            sb.append(String.format(Locale.ENGLISH, StringDecoder.decode("", ""), dist, timeDiff));
            double speed = dist / timeDiff;
            if (speed < 0.33f) {
                movingByDist = false;
            } else if (speed > 50.0f) {
                movingByDist = true;
            } else {
                movingByDist = null;
            }
        }
        Boolean movingBySpeed = null;
        if (!loc.hasSpeed()) {
            movingBySpeed = null;
        } else if (loc.getSpeed() < 0.33f) {
            movingBySpeed = false;
        } else if (loc.getSpeed() > 50.0f) {
            movingBySpeed = true;
        } else {
            movingBySpeed = null;
        }
        Boolean moving = null;
        if (movingByDist != null) {
            moving = movingByDist;
        } else {
            moving = movingBySpeed;
        }
        return (moving != null) ? ((moving) ? 1 : -1) : 0;
    }

    public float getLatestSpeed() {
        return getDistanceBin(-1);
    }

    public float getDistanceBin(int index) {
        return getBinOrDefault(distanceBins, index, totalDistance);
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public float getElevationBin(int index) {
        return getBinOrDefault(elevationBins, index, elevationTotal);
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public GeoPoint getPoint(int index) {
        return getWrappedElement(points, index);
    }

    public MarkerOptions createPointMarker(Context context, int index, int resId) {
        return createMarkerAt(context, points, index, resId);
    }

    public float getPeakSpeed() {
        float speed = getEffectiveSpeed();
        if (peakSpeed < speed) {
            peakSpeed = speed;
        }
        return peakSpeed;
    }

    public static RouteTracker getOrCreateInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RouteTracker();
                }
            }
        }
        return instance;
    }

    public float getTimeBin(int index) {
        return getBinOrDefault(timeBins, index, timeTotal);
    }

    public String getLabel() {
        return label;
    }

    public float getBearing() {
        return bearing;
    }

    public Location getLastAccepted() {
        return lastAccepted;
    }

    private float getBinOrDefault(float[] arr, int index, float fallback) {
        if (index < 0 || index >= arr.length) {
            return fallback;
        }
        return arr[index];
    }

    public float getTimeTotal() {
        return timeTotal;
    }

    public static void setLogEnabled(boolean flag) {
        logEnabled = flag;
    }

    public static void clearInstance() {
        synchronized (LOCK) {
            instance = null;
        }
    }

    public static RouteTracker fromSnapshot(Route snap) {
        synchronized (LOCK) {
            instance = new RouteTracker();
            if (snap == null) {
                return instance;
            }
            if (snap.segments != null) {
                for (GeoPoint pt : snap.segments) {
                    instance.addPoint(pt, null);
                }
            }
            instance.totalDistance = snap.distance;
            instance.scaleX = snap.duration;
            instance.timeTotal = snap.estimatedSeconds;
            instance.peakSpeed = snap.speed;
            instance.elevationTotal = snap.elevationGain;
            instance.label = snap.name;
            instance.paused = snap.isRoundTrip;
            instance.mode = snap.offset;
            instance.sampleCount = snap.mode;
            instance.autoReset = snap.summarized;
            if (snap.segmentLengths != null) {
                instance.distanceBins = snap.segmentLengths;
            }
            if (snap.segmentSpeeds != null) {
                instance.speedBins = snap.segmentSpeeds;
            }
            if (snap.segmentHeights != null) {
                instance.timeBins = snap.segmentHeights;
            }
            if (snap.segmentTimes != null) {
                instance.elevationBins = snap.segmentTimes;
            }
            return instance;
        }
    }
}

package steptracker.stepcounter.pedometer.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import app.resource.StringDecoder;

import app.prefs2.DiagnosticLogger;

import app.route.AngleRange;
import app.route.GeoPoint;

import app.util3.RouteTracker;

import broadcast.BroadcastHelper;

import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import com.zaldadex.stepcounter.common.helper.WeakHandler;

import overlay.TrackerOverlayView;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Map view that shows the live workout route.
 */

public class
LocationLiveTrackerView
        extends
        MapView
        implements
        WeakHandler.HandlerCallback,
        OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener,
        GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveCanceledListener,
        ActBroadCastReceiver.Callback,
        GoogleMap.OnCameraMoveListener,
        GoogleMap.OnMapLoadedCallback {
    private static final float MAX_FIT_ZOOM_LEVEL = 17.0f;
    
    
    TrackerOverlayView trackerView;
    private static final float DEFAULT_MAP_ZOOM_LEVEL = 16.0f;
    private float lineWidthDp = 6.0f;
    float highlightWidth = lineWidthDp + 0.5f;
    float dotSize = lineWidthDp / 1.5f;

    // CONSTANTS
    private static final String RECEIVER_ACTION =
            StringDecoder.decode("", "");
    private boolean skipDraw;

    boolean paused;

    Marker startMarker;
    Marker stopMarker, runningMarker;

    public static interface MapLoadStatusCallback {
        void onStatusChanged(boolean isPause);
    }

    public MapLoadStatusCallback statusCallback;


    private static final int MSG_UPDATE_MARKER = 1;
    private static final int MSG_UPDATE_CENTRALLY = 2;
    private static final int MSG_OVERLAY_UI_UPDATE = 4;
    private static final int MSG_TRACKER_DISPLAY = 5;
    private static final int MSG_TRACKER_VIEW_UPDATE = 6;
    private static final int MSG_REFRESH_MAP_READY = 7;

    AngleRange trackSummary;
    //Inner controls
    private Polyline currentPolyline;

    GoogleMap map = null;
    int viewWidth =0, viewHeight = 0;
    int mapType = GoogleMap.MAP_TYPE_NORMAL;

    int polylineColor = Color.parseColor(StringDecoder.decode("", ""));

    double lastLatitude = 0, lastLongitude = 0;
    boolean cameraPositioned = false;
    public boolean autoFollowEnabled = true;

    LatLng cameraTarget = null;
    float cameraZoom = -1.0f, cameraBearing = -1.0f, cameraTilt = -1.0f;
    boolean needsZoomUpdate = false;

    private Point lastScreenPoint;
    private LatLng lastLatLng;

    // Config Values
    final int maxPointsPerSegment = 100;

    private List<Polyline> polylines = new ArrayList<>();

    private PolylineOptions pathOptions=new PolylineOptions();

    public int drawnPointCount = 0;

    ActBroadCastReceiver<LocationLiveTrackerView> localReceiver = null;
    private boolean mapAnimating = false;
    private CameraUpdate pendingCameraUpdate = null;

    int lastListSize = -1;
    protected StringBuilder debugLog = new StringBuilder(55);
    private long lastLogTime = 0;

    StringBuilder pendingLog = new StringBuilder(4096);
    long lastFlushTime = 0;

    WeakHandler<LocationLiveTrackerView> uiHandler;

    private float density;

    IntentFilter receiverFilter;

    public LocationLiveTrackerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationLiveTrackerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        this.density = density;
        lineWidthDp = 6.0f;

        // Handler for delayed UI messages
        uiHandler = new WeakHandler<>(this);

        // Local broadcast receiver and its filter
        localReceiver = new ActBroadCastReceiver<>(this);
        receiverFilter = new IntentFilter(StringDecoder.decode("", ""));

        getMapAsync(this);

        setWillNotDraw(false);
    }

    private void scheduleCallbackDelayed(int delayMillis) {
        if (uiHandler == null) return;
        if(uiHandler.hasMessages(MSG_REFRESH_MAP_READY))
            uiHandler.removeMessages(MSG_REFRESH_MAP_READY);
        uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_MAP_READY, delayMillis);
    }


    public void initTrackerView(Context context) {
        trackerView = new TrackerOverlayView(context);
        View v = trackerView;
        if(v!=null){
            v.setBackgroundColor(0xB2000000);
        }
        addView(trackerView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        RouteTracker manager = RouteTracker.getOrCreateInstance();
        List<GeoPoint> points = manager.getPoints();
        if (points != null && points.size()>0){
            for (GeoPoint _l : points){
                pathOptions.add(new LatLng(_l.latitude, _l.longitude));
            }
            drawnPointCount = points.size();
            if(uiHandler != null) {
                uiHandler.sendEmptyMessage(MSG_UPDATE_MARKER);
                uiHandler.sendEmptyMessage(MSG_UPDATE_CENTRALLY);
            }
        }
    }

    public void enableAutoFollow() {
        autoFollowEnabled = true;
        moveCameraToCurrentLocation(true);
    }

    public void moveCameraToCurrentLocation(boolean forceUpdate) {
        RouteTracker routeTracker = RouteTracker.getOrCreateInstance();

        Location lastLocation = routeTracker.getLastAccepted();
        if (!autoFollowEnabled) {
            return;
        }
        if (lastLocation != null && cameraPositioned) {
            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

            float currentZoomLevel = map.getCameraPosition().zoom;
            if (currentZoomLevel < 16.0f) {
                currentZoomLevel = 16.0f;
            }
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, currentZoomLevel);
            if(mapAnimating) {
                map.moveCamera(update);
                updateTrackerPosition(); // Force overlay to update immediately
            } else {
                pendingCameraUpdate = update;
            }
        } else {
            if (!cameraPositioned || forceUpdate) {
                // Avoid queuing the same message twice
                if (uiHandler != null && !uiHandler.hasMessages(MSG_UPDATE_CENTRALLY)) {
                    uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_CENTRALLY, 1000);
                }
            }
        }

    }

    /**
     * Invalidate the tracker view to redraw the tracker.
     *
     */
    public void refreshOverlay() {
        if (map == null || lastLatLng == null || trackerView == null || trackerView.getVisibility() != VISIBLE) {
            if (uiHandler != null) uiHandler.sendEmptyMessage(MSG_UPDATE_MARKER);
        } else {
            trackerView.invalidate();
        }
        if (uiHandler != null) uiHandler.sendEmptyMessage(MSG_UPDATE_CENTRALLY);
    }

    @Override
    public void onReceive(Context context, String action, Intent intent) {
        if (RECEIVER_ACTION.equals(action)) {
            appendNewPoints();
        }
    }

    public void showTrackerView() {
        View v = trackerView;
        if(v !=null && v.getVisibility() != VISIBLE) {
            v.setVisibility(VISIBLE);
            trackerView.refresh();
            if(uiHandler != null) uiHandler.sendEmptyMessage(MSG_TRACKER_DISPLAY);
        }
    }

    public void setMapType(boolean isSatellite) {
        mapType =  isSatellite? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL;
        if(map != null) {
            map.setMapType(mapType);
        }
    }



    public void appendNewPoints() {
        final RouteTracker route = RouteTracker.getOrCreateInstance();
        List<GeoPoint> masterList = route.getPoints();

        // 1. Check for new points
        if (masterList == null || drawnPointCount >= masterList.size()) {
            // Log why nothing was appended, at most every 30 seconds
            if (getContext() != null && (lastLogTime == 0 || SystemClock.elapsedRealtime() - lastLogTime >= 30_000)) {
                lastLogTime = SystemClock.elapsedRealtime();
                debugLog.setLength(0);
                debugLog.append(StringDecoder.decode("", ""));
                debugLog.append(drawnPointCount).append(StringDecoder.decode("", "")).append(lastListSize = (masterList != null ? masterList.size() : -1));
                sendLogMessage(debugLog.toString());
            }
            return;
        }

        final int total = masterList.size();
        final Projection proj;

        // 2. Check Overlay Visibility
        final boolean drawNative;
        if (map != null && trackerView != null && trackerView.getVisibility() == VISIBLE) {
            proj = map.getProjection();
            drawNative = true;
        } else {
            proj = null;
            drawNative = false;
        }

        // 3. Loop and Add Points
        for (int i = drawnPointCount; i < total; i++) {
            GeoPoint _l = masterList.get(i);
            LatLng latLng = new LatLng(_l.latitude, _l.longitude);

            // A. Always add to the map route
            pathOptions.add(latLng);

            if (drawNative) {
                // B. If the overlay is visible, draw the point on it too
                Point p = proj.toScreenLocation(latLng);
                float bearing = RouteTracker.getOrCreateInstance().getBearing();
                trackerView.addPoint(p, bearing, !skipDraw);
            }
        }

        drawnPointCount = total;


        if(!skipDraw) {
            // 4. Update Markers / Camera Logic
            if (!drawNative) {
                // Overlay not drawn? Tell Map to update path lines
                if (uiHandler != null) uiHandler.sendEmptyMessage(MSG_UPDATE_MARKER);
            }
            moveCameraToCurrentLocation(false);
        }
        
    }

    private void updateTrackerPosition() {
        View v = trackerView;
        if (v == null || v.getVisibility() != VISIBLE || lastLatLng == null || lastScreenPoint == null || map == null) {
            return;
        }
        Projection projection = map.getProjection();
        Point current = projection.toScreenLocation(lastLatLng);
        trackerView.setOffset(current.x - lastScreenPoint.x, current.y - lastScreenPoint.y);
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        trackSummary = RouteTracker.getOrCreateInstance().getSegmentStore();
        if (trackSummary == null){
            enableAutoFollow();
        }

            map.moveCamera(CameraUpdateFactory.zoomTo(0.0f));

        MapStyleOptions style = RouteTracker.loadMapStyle(getContext(), false);
        if (style != null) {
            map.setMapStyle(style);
        }

        map.setOnCameraIdleListener(this);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraMoveListener(this);
        map.setOnCameraMoveCanceledListener(this);
        map.setOnMapLoadedCallback(this);

        UiSettings settings = map.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setMapToolbarEnabled(false);
        map.setMapType(mapType);
        updateCameraState();
    }

    private CameraUpdate buildCameraUpdate(double lat, double lng) {
            float defaultZoom = getZoomLevel();
            return CameraUpdateFactory.newLatLngZoom(
                    new LatLng(lat, lng), defaultZoom);

    }

    private float getZoomLevel() {
        float zoom = DEFAULT_MAP_ZOOM_LEVEL;

        // We check viewWidth - if 0, we don't have a viewport to target yet.
        if (viewHeight != 0
                && viewWidth != 0
                && trackSummary != null) {
            double wDegree = trackSummary.getSpan();
            double hDegree = trackSummary.getExtent();
            double w = viewWidth * 0.8 * 360.0 / (wDegree * 256.0 * density);
            double h = viewHeight * 0.8 * 180.0 / (hDegree * 256.0 * density);
            double z = Math.log(Math.min(w, h)) / Math.log(2.0);
            zoom = (float)z;
            if (zoom > MAX_FIT_ZOOM_LEVEL) {
                zoom = MAX_FIT_ZOOM_LEVEL;
            }
        }
        needsZoomUpdate = false;

        return zoom;
    }


    public static void appendLogLine(StringBuilder sb, String line) {
        if (sb.length() == 0 || sb.charAt(sb.length() - 1) != '\n') {
            sb.append('\n');
        }
        sb.append(line);
    }

    private void flushLog(boolean force, StringBuilder pendingLog) {
        synchronized (this) {
            final long now = SystemClock.elapsedRealtime();
            final int count = pendingLog.length();
        
            final boolean timeToFlush =
                    force
                            || count > 4096
                            || lastFlushTime + 5000 < now;
        
            if (timeToFlush) {
                lastFlushTime = now;
                if (count > 0 && getContext() != null) {
                    DiagnosticLogger.getInstance().appendToSecondaryEntry(getContext(), pendingLog.toString());
                }
                pendingLog.setLength(0);
            } else if (count > 0) {
                if (pendingLog.charAt(count - 1) != '\n') {
                    pendingLog.append('\n');
                }
                if (uiHandler != null && !uiHandler.hasMessages(MSG_TRACKER_VIEW_UPDATE)) {
                    uiHandler.sendEmptyMessageDelayed(MSG_TRACKER_VIEW_UPDATE, 5000);
                }
            }
        }
    }


    public void getLinePoint() {
        final List<Point> points = new ArrayList<>();
        if (map == null) {
            if (uiHandler != null) uiHandler.obtainMessage(MSG_OVERLAY_UI_UPDATE, new Object[]{points, null}).sendToTarget();
            return;
        }

        final Projection projection = map.getProjection();

        final List<LatLng> allPoints = new ArrayList<>();
        for (Polyline polyline : polylines) {
            if (polyline == null) {
                continue;
            }
            allPoints.addAll(polyline.getPoints());
        }

        allPoints.addAll(pathOptions.getPoints());
        lastScreenPoint = null;
        lastLatLng = null;
        hideOverlays();

        new Thread() {
            @Override
            public void run() {
                super.run();
                LatLng lastPoint = null;
                for (int i = 0; i < allPoints.size(); i++) {
                    LatLng coordinate = allPoints.get(i);
                    lastPoint = coordinate;
                    if (coordinate == null) {
                        continue;
                    }
                    Point point = projection.toScreenLocation(lastPoint);
                    lastScreenPoint = point;
                    lastLatLng = lastPoint;
                    points.add(point);
                }
                Object[] message = new Object[]{points, lastPoint};
                // Send Result to UI Thread
                if (uiHandler != null) uiHandler.obtainMessage(MSG_OVERLAY_UI_UPDATE, message).sendToTarget();
            }
        }.start();
    }

    private void hideOverlays() {
        if (this.getVisibility() != View.VISIBLE){
            return;
        }
        View v = trackerView;
        if (v == null || v.getVisibility() != VISIBLE) {
            return;
        }
        if (stopMarker != null) {
            stopMarker.setVisible(false);
        }
        if (runningMarker != null) {
            runningMarker.setVisible(false);
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }

        if (polylines != null) {
            for (Polyline p : polylines) {
                if (p != null)
                {
                    p.setVisible(false);
                }
            }
        }

        if (currentPolyline != null) {
            currentPolyline.setVisible(false);
        }
    }


    @Override
    public void onMapLoaded() {

        paused = true;
        scheduleCallbackDelayed(0);
        if (map == null) return;
        mapAnimating = true;
        
        if (pendingCameraUpdate != null) {
            map.animateCamera(pendingCameraUpdate, 2000, null);
            
        } else {
            trackSummary = RouteTracker.getOrCreateInstance().getSegmentStore();
            if (trackSummary != null) {
                map.animateCamera(buildCameraUpdate((trackSummary.north + trackSummary.south) / 2, trackSummary.getCenter()), 2000, null);
            }
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            autoFollowEnabled = false;
        }
    }

    @Override
    public void onCameraMove() {
        updateTrackerPosition();
    }

    @Override
    public void onCameraMoveCanceled() {
    }

    @Override
    public void onCameraIdle() {
    }

    public void setMapLoadStatusCallBack(MapLoadStatusCallback callBack) {
        statusCallback = callBack;
    }

    public void setShouldSkipDraw(boolean shouldSkipDraw) {
        skipDraw = shouldSkipDraw;
    }

    public void sendLogMessage(String message) {
        if (message == null || message.isEmpty() || uiHandler == null) return;
        DiagnosticLogger diagnosticLogger = DiagnosticLogger.getInstance();
        String timestamp = diagnosticLogger.getTimestamp();
        String formatted = timestamp + StringDecoder.decode("", "") + message;
        Message msg = Message.obtain(uiHandler, MSG_TRACKER_VIEW_UPDATE, formatted);
        msg.sendToTarget();
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TRACKER_VIEW_UPDATE:
                Object message = msg.obj;
                if(message instanceof String) {
                    appendLogLine(pendingLog, (String)message);
                }
                flushLog(false, pendingLog);
                break;
            case MSG_TRACKER_DISPLAY:
                View t = trackerView;
                if (t != null && t.getVisibility() == VISIBLE) {
                    getLinePoint();
                }
                break;
            case MSG_UPDATE_CENTRALLY:
                moveCameraToCurrentLocation(false);
                break;
            case MSG_UPDATE_MARKER:
                updateRouteMarkers();
                break;
            case MSG_REFRESH_MAP_READY:
                if (statusCallback != null) statusCallback.onStatusChanged(paused);
                break;
            case MSG_OVERLAY_UI_UPDATE:
                if (trackerView == null) break;

                Object obj = msg.obj;
                if (!(obj instanceof Object[]) || ((Object[])obj).length < 2 || !(((Object[])obj)[0] instanceof List)) {
                    break;
                }

                Object[] runnableResult = (Object[])obj;
                List<Point> points = (List<Point>) runnableResult[0];

                RouteTracker manager = RouteTracker.getOrCreateInstance();

                int count = points.size();
                if (count > 0) {
                    // Offset between the last point's projection now and when it was computed
                    int dx = 0;
                    int dy = 0;

                    if (runnableResult[1] instanceof LatLng && map != null) {
                        Point currentScreenPoint = map.getProjection().toScreenLocation((LatLng) runnableResult[1]);
                        Point lastScreenPointCalc = points.get(count - 1);
                        dx = currentScreenPoint.x - lastScreenPointCalc.x;
                        dy = currentScreenPoint.y - lastScreenPointCalc.y;
                    }
                    trackerView.updatePoints(points, manager.getBearing(), dx, dy);
                }
                else {
                    // Fallback: Use current location if path is empty
                    Location lastLocation = manager.getLastAccepted();
                    if (lastLocation != null && map != null && this.getVisibility()==VISIBLE) {
                        Projection pj = map.getProjection();
                        LatLng myLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                        Point userScreenPoint = pj.toScreenLocation(myLatLng);

                        trackerView.updateCurrentPoint(userScreenPoint, manager.getBearing());
                        lastScreenPoint = userScreenPoint;
                        lastLatLng = myLatLng;
                    }
                }
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCallbackDelayed(2000);
        // Register only when the receiver and its filter exist
        if (receiverFilter != null && localReceiver != null) {
            BroadcastHelper.getInstance(getContext()).registerReceiver(localReceiver, receiverFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clean up handlers
        flushLog(true, pendingLog);
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        if (localReceiver != null) {
            BroadcastHelper.getInstance(getContext()).unregisterReceiver(localReceiver);
        }
    }

    // Record the drawn size and capture the camera state once it is known
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        updateCameraState();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_TRACKER_DISPLAY);
            uiHandler.sendEmptyMessage(MSG_TRACKER_DISPLAY);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // When shown again, redraw the route and re-center the camera
        if (uiHandler != null) uiHandler.removeMessages(MSG_UPDATE_MARKER);
        if (visibility == VISIBLE && cameraPositioned) {
            if (uiHandler != null) uiHandler.sendEmptyMessage(MSG_UPDATE_MARKER);

            enableAutoFollow();
        }


    }

    // Helper to check dimensions and set state flag
    private void updateCameraState() {
        if (cameraPositioned) {// camera state already captured
            return;
        }

        // Check if map and view dimensions are ready
        if (map == null || viewWidth == 0 || viewHeight == 0) {
            postInvalidate();
            return;
        }

        CameraPosition pos = map.getCameraPosition();

        cameraZoom = pos.zoom;
        cameraBearing = pos.bearing;
        cameraTilt = pos.tilt;
        cameraTarget = pos.target;

        // Draw the route markers
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(MSG_UPDATE_MARKER);
        }

        cameraPositioned = true;
    }

    public void updateRouteMarkers() {
        System.currentTimeMillis();

        if (!cameraPositioned){
            return;
        }

        if (this.getVisibility() != View.VISIBLE){
            return;
        }

        View v = trackerView;
        if (v != null && v.getVisibility() == VISIBLE){
            return;
        }

        if (stopMarker  !=null){
            stopMarker.remove();
            stopMarker = null;
        }

        RouteTracker manager = RouteTracker.getOrCreateInstance();

        if (polylines != null) {
            for (Polyline p : polylines) {
                if (null != p && !p.isVisible()) {
                    p.setVisible(true);
                }
            }
        }

        // Make the current segment visible again
        if (currentPolyline != null && !currentPolyline.isVisible()) {
            currentPolyline.setVisible(true);
        }
        
        // Reuse the existing current-segment polyline when possible
        if(currentPolyline  == null) {
            pathOptions.width(lineWidthDp*density)
                    .zIndex(1f)
                    .color(polylineColor);
            currentPolyline = map.addPolyline(pathOptions);
        }
        else {
            currentPolyline.setPoints(pathOptions.getPoints());
        }

        // --------------------------------------------------
        // Check if a new segment must be created
        // --------------------------------------------------
        if (currentPolyline.getPoints().size() > maxPointsPerSegment) {
            // 1. Finalize and store the current logical segment
            polylines.add(currentPolyline);
            pathOptions.getPoints().clear();
            pathOptions.add(this.currentPolyline.getPoints().get(this.currentPolyline.getPoints().size() -2));
            pathOptions.add(this.currentPolyline.getPoints().get(this.currentPolyline.getPoints().size() -1));
            currentPolyline = null;
        }
            // Update marker for arrow or run.


        if (startMarker == null) {
            List<LatLng> searchRange = (polylines.size() > 0) ? polylines.get(0)
                    .getPoints() : pathOptions.getPoints();
            MarkerOptions config = RouteTracker.createMarkerAt(getContext(), searchRange, 0, R.drawable.ic_wp_route_start_workout);
            if (config != null) startMarker = map.addMarker(config);
        }
        else if (!startMarker.isVisible()){
            startMarker.setVisible(true);

        }
        if (runningMarker == null) {
            Context context = getContext();
            MarkerOptions config = RouteTracker.createMarkerAt(context, pathOptions.getPoints(), -1, R.drawable.ic_wp_route_running);
            if (config == null) {
                Location last = manager.getLastAccepted();
                if (last != null) {
                    config = RouteTracker.createMarkerOptions(context, R.drawable.ic_wp_route_running);
                    config.position(new LatLng(last.getLatitude(), last.getLongitude()));
                    config.rotation(last.getBearing());
                }
            }
            if (config != null) {
                config.zIndex(100.0f);
                runningMarker = map.addMarker(config);
            }
        } else {
            if (!runningMarker.isVisible()) {
                runningMarker.setVisible(true);

            }
            LatLng coordinate = RouteTracker.getWrappedElement(pathOptions.getPoints(), -1);
            if (coordinate  == null) {
                Location last = manager.getLastAccepted();
                if (last != null) {
                    updateMarker(runningMarker, last.getLatitude(), last.getLongitude(), manager.getBearing());
                }
            }
            else {
                updateMarker(runningMarker, coordinate.latitude, coordinate.longitude, manager.getBearing());
            }
        }


    }

    private void updateMarker(Marker marker, double lat, double lng, float bearing) {
        if (marker == null) {
            return;
        }
        LatLng current = marker.getPosition();
        boolean moved = current == null || current.latitude != lat || current.longitude != lng;
        if (moved) {
            marker.setPosition(new LatLng(lat, lng));
        }
        marker.setRotation(bearing);
    }
    public void hideTrackerView() {
        View v = trackerView;
        if(v!=null && v.getVisibility() != INVISIBLE) {
            v.setVisibility(INVISIBLE);
            if(uiHandler != null) uiHandler.removeMessages(MSG_TRACKER_DISPLAY);
            trackerView.refresh();
        }
        updateRouteMarkers();
    }
}

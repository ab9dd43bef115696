/*
 * Shows a recorded route as a line drawn over a Google map, with the camera fitted to the route's
 * bounds. setMapRouteInfo stores the route weakly, adds the child views, computes the bounds and
 * queues message 1. That message runs startDrawing, which needs the map, a measured size and a
 * live route. It then projects the bound corners to screen points and starts a RouteDrawThread,
 * which builds a Path, stores it on the route and queues message 2 to push it into the RouteView.
 * All message handling runs through the weakly held handler, and the cover image is hidden once
 * the map finishes loading.
 */
package steptracker.stepcounter.pedometer.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zaldadex.stepcounter.common.helper.WeakHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

import app.route.GeoPoint;
import app.route.Route;
import app.util3.RouteTracker;
import app.util3.RectMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class RouteTrackerView extends MapView implements WeakHandler.HandlerCallback, OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {
    float strokeWidth = 2f;

    ImageView coverView;
    private CoverType coverType = CoverType.NO_COVER;
    boolean coverHidden;

    GoogleMap map = null;

    WeakReference<Route> mapRouteRef;
    RouteView routeView;

    /**
     * Message 1 starts a full redraw and message 2 only refreshes the RouteView from the path
     * already stored on the route.
     */
    WeakHandler<RouteTrackerView> handler = new WeakHandler<>(this);

    CameraPosition lastCameraPosition = null;
    /**
     * Both stay zero until the first onMeasure, and startDrawing does nothing while either is
     * zero.
     */
    int viewWidth = 0; // pixel
    int viewHeight = 0; // pixel

    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    int routeColor = Color.parseColor("#D6FD45");
    int backgroundColor = Color.parseColor("#4A01070F");

    LatLngBounds routeBounds = null;
    float density;
    int realSize;
    int showSize;

    int routeHeight;
    /**
     * Volatile because the worker thread reads it. It names the newest draw thread, and any older
     * thread finds it no longer matches and drops its result.
     */
    volatile RouteDrawThread drawThread;

    public RouteTrackerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteTrackerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;

        coverView = new ImageView(context);
        coverView.setImageResource(R.drawable.route_default);

        // 绘制轨迹.
        routeView = new RouteView(context);
        // 设置起始点图标
        routeView.initMarkers(context, R.drawable.ic_wp_route_start_small, R.drawable.ic_wp_route_end_small, 0);
        Resources res = context.getResources();
        realSize = res.getDimensionPixelSize(R.dimen.map_real_size);
        showSize = res.getDimensionPixelSize(R.dimen.map_show_size);
        // The height starts square and changes only through setRatioValue.
        routeHeight = realSize;

        // onMapReady arrives later; until then map stays null and startDrawing returns early.
        getMapAsync(this);
    }

    private void updateRoute() {
        if (mapRouteRef == null) {
            return;
        }

        Route mapRoute = mapRouteRef.get();
        if (mapRoute == null) {
            return;
        }
        // The draw thread stores the start point array in xCoords and the end point array in
        // yCoords.
        routeView.setRoute(mapRoute.path, mapRoute.xCoords, mapRoute.yCoords, null);
    }

    private void scheduleMessage(int what) {
        // Queues at most one pending message per code, so calls from onMeasure, onAttachedToWindow
        // and setMapRouteInfo in the same pass lead to one startDrawing.
        if (!handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }

    private void startDrawing() {
        if (map == null) {
            return;
        }

        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        if (mapRouteRef == null) {
            return;
        }

        Route mapRoute = mapRouteRef.get();
        if (mapRoute == null) {
            return;
        }

        // Route bounds
        int padding = (int) (showSize * 0.8f);
        // The value is 0.8 of showSize, for example 200 px gives 160, and it is passed with a
        // final argument of 0.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(routeBounds, padding, padding, 0));

        // The camera is compared by reference. The route's cursor and revision hold the pixel
        // width and height that its stored path was built for.
        CameraPosition currentCamera = map.getCameraPosition();
        // Same camera and size with a drawn path: only refresh the route view.
        if (currentCamera == lastCameraPosition && viewWidth == mapRoute.cursor && viewHeight == mapRoute.revision
                && mapRoute.path != null) {
            // 绘制线条
            updateRoute();
            return;
        }
        lastCameraPosition = currentCamera;

        // 经纬度换成屏幕坐标
        Projection projection = map.getProjection();
        LatLngBounds latLngBounds = routeBounds;
        // 获取到四个点
        LatLng southwest = latLngBounds.southwest;
        LatLng northeast = latLngBounds.northeast;
        // The bounds only carry two corners, so the other two are made from the latitude of one
        // and the longitude of the other.
        LatLng northwest = new LatLng(northeast.latitude, southwest.longitude);
        LatLng southeast = new LatLng(southwest.latitude, northeast.longitude);
        // 转换为屏幕坐标
        Point screenSW = projection.toScreenLocation(southwest);
        Point screenNW = projection.toScreenLocation(northwest);
        Point screenNE = projection.toScreenLocation(northeast);
        Point screenSE = projection.toScreenLocation(southeast);
        // Geo corners and their screen points go in the same SW, NW, NE, SE order; the draw thread
        // maps every route point through this object.
        RectMapper routeProjection = new RectMapper(new GeoPoint(southwest),
                new GeoPoint(northwest),
                new GeoPoint(northeast),
                new GeoPoint(southeast),
                screenSW,
                screenNW,
                screenNE,
                screenSE);
        // Storing the new thread first makes any still-running older thread fail its identity
        // check.
        drawThread = new RouteDrawThread(this, mapRoute, routeProjection, viewWidth, viewHeight);
        drawThread.start();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        // When no style is returned the map keeps its default look.
        MapStyleOptions style = RouteTracker.loadMapStyle(getContext(), false);
        if (style != null) {
            this.map.setMapStyle(style);
        }

        this.map.setOnMapLoadedCallback(this);
        // 设置相机移动手势
        UiSettings uiSettings = this.map.getUiSettings();
        // 不显示放大放小的图标
        uiSettings.setMyLocationButtonEnabled(false);
        // 屏蔽相机移动手势
        uiSettings.setCompassEnabled(false);
        this.map.setMapType(mapType);

        // The map may arrive after the route and the size are already set, so drawing is retried
        // here.
        scheduleMessage(1);
    }

    public void attachViews() {
        // The cover is added once, only for SHOW_COVER, and only before the map has loaded.
        // Padding is half the size difference, for example (300 - 200) / 2 = 50 px on each side.
        if (coverView.getParent() != this && !coverHidden && coverType == CoverType.SHOW_COVER) {
            int paddingH = (realSize - showSize) / 2;
            coverView.setPadding(paddingH, paddingH, paddingH, paddingH);
            addView(coverView, realSize, realSize);
        }

        if (routeView.getParent() != this) {
            routeView.setBackgroundColor(backgroundColor);
            // The 2 dp stroke becomes pixels, for example 6 px at density 3.
            routeView.setLineStyle(routeColor, strokeWidth * density);
            addView(routeView, realSize, routeHeight);
        }
    }

    /**
     * Neither remeasures nor redraws, and routeHeight keeps its old value; the new sizes apply at
     * the next measure or attach.
     */
    public void setSizes(int size, int contentSize) {
        this.realSize = size;
        this.showSize = contentSize;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleMessage(1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending messages; a draw thread already running may still queue message 2 later.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the children, so the map never pans or zooms and touches reach
        // onTouchEvent instead.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's size is replaced by realSize by routeHeight while its measure modes are
        // kept.
        super.onMeasure(MeasureSpec.makeMeasureSpec(realSize, MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(routeHeight, MeasureSpec.getMode(heightMeasureSpec)));

        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        // Redraws only when the measured size actually changes.
        if (viewWidth != newWidth || viewHeight != newHeight) {
            viewWidth = newWidth;
            viewHeight = newHeight;

            scheduleMessage(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        performClick();
        // Returning false lets the parent keep handling the gesture after the click is reported.
        return false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return false;
    }

    // Map callback: hides the cover image.
    @Override
    public void onMapLoaded() {
        coverHidden = true;
        if (coverView.getVisibility() != INVISIBLE) {
            coverView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                startDrawing();
                break;

            // Sent by the draw thread after it has stored a new path on the route.
            case 2:
                updateRoute();
                break;
        }
    }

    /** The map once it has arrived (onMapReady), else null. */
    public GoogleMap getMap() {
        return map;
    }

    public void setCoverType(CoverType coverType) {
        this.coverType = coverType;
    }

    public enum CoverType {
        SHOW_COVER,
        NO_COVER
    }

    public void setMapRouteInfo(Route mapRouteInfo) {
        mapRouteRef = new WeakReference<>(mapRouteInfo);
        attachViews();

        // Bounds come from the route's south, west, north and east limits.
        routeBounds = new LatLngBounds(new LatLng(mapRouteInfo.graph.south, mapRouteInfo.graph.west),
                new LatLng(mapRouteInfo.graph.north, mapRouteInfo.graph.east));

        scheduleMessage(1);
    }

    public void setRatioValue(float ratio) {
        if (ratio > 0) {
            // For example, realSize 300 with ratio 0.5 gives a height of 150. A zero or negative
            // ratio is ignored, and the new height only reaches a RouteView added after this call.
            this.routeHeight = (int) (realSize * ratio);
        }
    }

    /**
     * Converts route points into a screen Path away from the main thread, holding the view and the
     * route only weakly.
     */
    static class RouteDrawThread extends Thread {
        final WeakReference<RouteTrackerView> viewRef;
        final WeakReference<Route> mapInfoRef;
        final RectMapper projection;
        final int width;
        final int height;

        public RouteDrawThread(RouteTrackerView view, Route mapInfo, RectMapper projection, int width, int height) {
            this.viewRef = new WeakReference<>(view);
            this.mapInfoRef = new WeakReference<>(mapInfo);
            this.projection = projection;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            RouteTrackerView view = viewRef.get();
            if (view == null) {
                return;
            }
            // A newer thread has replaced this one, so no work is done.
            if (view.drawThread != currentThread()) {
                return;
            }
            Route mapInfo = mapInfoRef.get();
            if (mapInfo == null) {
                return;
            }

            if (mapInfo.segments == null) {
                return;
            }

            try {
                // Takes a copy of the segments so that the loop works on a fixed list.
                List<GeoPoint> latList = new ArrayList<>(mapInfo.segments);
                int size = latList.size();
                Path path = new Path();
                float[] start = null;
                float[] end = null;

                if (size > 0) {
                    start = projection.mapToLocal(latList.get(0));
                    path.moveTo(start[0], start[1]);

                    // With one point the start and end arrays are the same array.
                    if (size == 1) {
                        end = start;
                    }
                }

                float[] itemXY;
                for (int i = 1; i < size; i++) {
                    itemXY = projection.mapToLocal(latList.get(i));
                    path.lineTo(itemXY[0], itemXY[1]);

                    if (i == size - 1) {
                        end = itemXY;
                    }
                }

                // Looks the view up again because it may have been collected while the path was
                // built.
                view = viewRef.get();
                if (view == null) {
                    return;
                }
                // Only the newest thread writes its result, so an older one cannot overwrite a
                // newer path.
                if (view.drawThread == currentThread()) {
                    // set route
                    mapInfo.path = path;
                    mapInfo.cursor = width;
                    mapInfo.revision = height;
                    mapInfo.xCoords = start;
                    mapInfo.yCoords = end;

                    // notify it to redraw
                    view.scheduleMessage(2);
                    // Clearing the field shows that no draw is running.
                    view.drawThread = null;
                }
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
    }
}

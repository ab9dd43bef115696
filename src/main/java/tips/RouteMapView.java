package tips;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Path;
import android.location.Location;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import com.zaldadex.stepcounter.common.helper.WeakHandler;

import app.resource.StringDecoder;

import broadcast.BroadcastHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import app.util3.RouteTracker;

public class RouteMapView extends MapView
        implements WeakHandler.HandlerCallback,
        OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback,
        ActBroadCastReceiver.Callback
{
    GoogleMap googleMap = null;
    float strokeWidth = 2f;
    boolean mapLoaded;
    int viewWidth = 0;
    int viewHeight = 0;
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
    boolean routeReady = false;
    public boolean followUser = true;
    Marker positionMarker;
    CameraPosition cameraPosition = null;
    Path clipPath = new Path();
    float cornerRadius = 10;
    float density;
    private CameraUpdate pendingCamera = null;

    WeakHandler<RouteMapView> handler;
    public MapLoadCallback mapLoadCallback;

    ActBroadCastReceiver<RouteMapView> lifecycleHelper;
    IntentFilter statusFilter;

    private void resetPending()
    {

    }

    private void sendMessageOnce
    (int messageId)
    {
        if(!handler.hasMessages(messageId))
            handler.sendEmptyMessage(messageId);
    }

    // Message 3 reports the map load status.
    private void scheduleMessage(int delayMs)
    {
        int messageId = 3;
        if(handler.hasMessages(messageId))
            handler.removeMessages(messageId);
        handler.sendEmptyMessageDelayed(messageId,delayMs);
    }

    public RouteMapView(Context context)
    {
        this(context,null);
    }

    public RouteMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteMapView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.handler = new WeakHandler<>(this);


        this.density = context.getResources().getDisplayMetrics().density;
        context.getResources();

        this.lifecycleHelper = new ActBroadCastReceiver<>(this);
        this.statusFilter = new IntentFilter(StringDecoder.decode("",
                ""));

        getMapAsync(this);
        this.setWillNotDraw(false);
    }

    @Override
    public void onReceive
    (Context context,String action, Intent data)
    {
        if(StringDecoder.decode("",
                "").equals(action))
        {
            enableFollowing();
        }
    }

    private void maybeInitRoute()
    {
        if(routeReady)
            return;

        if(googleMap != null && viewWidth != 0
                && viewHeight != 0)
        {
            routeReady = true;
            enableFollowing();
        }
        else
        {
            postInvalidate();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        this.googleMap = googleMap;
        setMapStyle(false);
        this.googleMap.setOnMapLoadedCallback(this);
        UiSettings settings = this.googleMap.getUiSettings();
        settings.setMyLocationButtonEnabled(false);
        settings.setCompassEnabled(false);

        this.googleMap.setMapType(this.mapType);

        CameraUpdate update = CameraUpdateFactory.zoomTo(0);
        this.googleMap.moveCamera(update);

        maybeInitRoute();
    }

    @Override
    public void onMapLoaded()
    {
        mapLoaded = true;
        scheduleMessage(0);

        if(pendingCamera != null)
            googleMap.animateCamera(pendingCamera,2000,null);
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
            case 3:
            {
                if(mapLoadCallback != null)
                    mapLoadCallback.onLoadStatus(mapLoaded);
            } break;
            case 2:
            {
                updateCameraToLocation(false);
            } break;
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        sendMessageOnce(1);

        if(statusFilter != null && lifecycleHelper != null)
        {
            BroadcastHelper.getInstance(getContext()).registerReceiver
                    (lifecycleHelper,statusFilter);

            sendMessageOnce(2);
        }

        scheduleMessage(2000);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);

        if(lifecycleHelper != null)
        {
            BroadcastHelper.getInstance(getContext()).unregisterReceiver
                    (lifecycleHelper);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        maybeInitRoute();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int sysWidth, sysHeight;

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        sysWidth = getMeasuredWidth();
        sysHeight = getMeasuredHeight();

        if(viewWidth != sysWidth || viewHeight != sysHeight)
        {
            this.viewWidth = sysWidth;
            this.viewHeight = sysHeight;

            // Clip outline with rounded bottom corners
            clipPath.reset();
            clipPath.moveTo(0,0);

            clipPath.rLineTo(viewWidth,0);
            float cornerRadius = this.cornerRadius * density;
            clipPath.rLineTo(0,this.viewHeight-cornerRadius);

            clipPath.rCubicTo(0,0,
                    0,cornerRadius,
                    -cornerRadius,cornerRadius);
            clipPath.rLineTo(-viewWidth+cornerRadius*2,0);
            clipPath.rCubicTo(0,0,-cornerRadius,0,
                    -cornerRadius,-cornerRadius);

            clipPath.close();

        }
    }

    @Override
    protected void onVisibilityChanged
    (View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        handler.removeMessages(2);
        if(visibility == View.VISIBLE && routeReady)
        {
            handler.sendEmptyMessage(2);
            enableFollowing();
        }
    }

    public void enableFollowing()
    {
        this.followUser = true;
        updateCameraToLocation(true);
    }

    public void updateCameraToLocation
    (boolean forceIfInvalidRoute)
    {
        Location location = RouteTracker.getLastRawLocation();
        if(!followUser)
            return;

        if(location != null && routeReady)
        {
            LatLng coords = new LatLng
                    (location.getLatitude(),
                            location.getLongitude());

            float zoom = googleMap.getCameraPosition().zoom;
            if(zoom < 16)
                zoom = 16;

            if(positionMarker == null)
            {
                MarkerOptions options = RouteTracker.
                        createMarkerOptions(getContext(),
                                R.drawable.ic_wp_route_start);
                options.position(coords);
                positionMarker = googleMap.addMarker(options);
            }
            else
            {
                positionMarker.setPosition(coords);
            }

            CameraUpdate update = CameraUpdateFactory.newLatLngZoom
                    (coords,zoom);
            if (mapLoaded)
            {
                googleMap.moveCamera(update);
                resetPending();
            }
            else
                pendingCamera = update;

        }
        else if(!routeReady || forceIfInvalidRoute)
        {
            // Retry until a location and the map are available
            if(!handler.hasMessages(2))
                handler.sendEmptyMessageDelayed(2,1000);
        }
    }

    public void setMapLoadStatusCallBack(MapLoadCallback callback)
    {
        this.mapLoadCallback = callback;
    }


    public void setMapStyle(boolean night)
    {
        MapStyleOptions options =
                RouteTracker.loadMapStyle(getContext(),night);
        if(options != null && googleMap != null)
            googleMap.setMapStyle(options);
    }

    public interface MapLoadCallback
    {
        void onLoadStatus(boolean loaded);
    }
}

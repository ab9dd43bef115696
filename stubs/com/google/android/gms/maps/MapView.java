// Stand-in for Google Maps (a renderer that can't be had here): keeps what it is given, draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Hands its map to the callback once the view is up; the map holds markers and camera but shows no tiles. */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // the map's lifecycle, which its host hands on; a map that draws nothing has nothing to do in them
    public void onCreate(android.os.Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(android.os.Bundle outState) {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(() -> {
            callback.onMapReady(map);
            map.loaded();
        });
    }
}

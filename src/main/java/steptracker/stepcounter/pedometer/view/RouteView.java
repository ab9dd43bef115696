package steptracker.stepcounter.pedometer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.util3.BitmapCache;

/** Draws a finished route's path (already in view pixels) with start, end and current-position markers over the map. */
public class RouteView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap startMarker, endMarker, currentMarker;
    private Path path;
    private float[] start, end, current;

    public RouteView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Marker images by resource id; 0 leaves that marker out. */
    public void initMarkers(Context context, int startRes, int endRes, int currentRes) {
        startMarker = startRes != 0 ? BitmapCache.getBitmap(context, startRes) : null;
        endMarker = endRes != 0 ? BitmapCache.getBitmap(context, endRes) : null;
        currentMarker = currentRes != 0 ? BitmapCache.getBitmap(context, currentRes) : null;
    }

    public void setLineStyle(int color, float width) {
        linePaint.setColor(color);
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setRoute(Path path, float[] start, float[] end, float[] current) {
        this.path = path;
        this.start = start;
        this.end = end;
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (path != null) canvas.drawPath(path, linePaint);
        drawMarker(canvas, startMarker, start);
        drawMarker(canvas, endMarker, end);
        drawMarker(canvas, currentMarker, current);
    }

    private static void drawMarker(Canvas canvas, Bitmap marker, float[] at) {
        if (marker != null && at != null) {
            canvas.drawBitmap(marker, at[0] - marker.getWidth() / 2f, at[1] - marker.getHeight() / 2f, null);
        }
    }
}

package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws the live route over the map in screen points, with an arrow at the newest point turned to the bearing. */
public class TrackerOverlayView extends View {
    private final List<Point> points = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint headPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Point current;
    private float bearing;
    private int offsetX, offsetY;

    public TrackerOverlayView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(0xFF4CAF50);
        headPaint.setColor(0xFFFFFFFF);
    }

    /** Forgets the drawn points (the caller hands them again). */
    public void refresh() {
        points.clear();
        current = null;
        offsetX = offsetY = 0;
        invalidate();
    }

    public void addPoint(Point p, float bearing, boolean redraw) {
        points.add(new Point(p.x - offsetX, p.y - offsetY));
        current = points.get(points.size() - 1);
        this.bearing = bearing;
        if (redraw) invalidate();
    }

    /** The map moved: shifts what is drawn by the given pixels. */
    public void setOffset(int dx, int dy) {
        offsetX = dx;
        offsetY = dy;
        invalidate();
    }

    public void updatePoints(List<Point> newPoints, float bearing, int dx, int dy) {
        points.clear();
        points.addAll(newPoints);
        current = points.isEmpty() ? null : points.get(points.size() - 1);
        this.bearing = bearing;
        setOffset(dx, dy);
    }

    public void updateCurrentPoint(Point p, float bearing) {
        points.clear();
        current = p;
        this.bearing = bearing;
        setOffset(0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(offsetX, offsetY);
        if (points.size() > 1) {
            path.reset();
            path.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) path.lineTo(points.get(i).x, points.get(i).y);
            canvas.drawPath(path, linePaint);
        }
        if (current != null) {
            float r = linePaint.getStrokeWidth() * 2;
            canvas.rotate(bearing, current.x, current.y);
            path.reset();
            path.moveTo(current.x, current.y - r);
            path.lineTo(current.x + r * 0.7f, current.y + r * 0.7f);
            path.lineTo(current.x - r * 0.7f, current.y + r * 0.7f);
            path.close();
            canvas.drawPath(path, headPaint);
        }
        canvas.restore();
    }
}

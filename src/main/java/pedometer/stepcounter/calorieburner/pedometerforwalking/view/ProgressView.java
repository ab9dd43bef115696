/*
 * Draws an arc progress ring that starts at 12 o'clock and runs clockwise, with a filled dot at
 * each end as a round cap. setStrokeAndSweep sets the stroke width in dp and the sweep in degrees,
 * then requests a redraw. onMeasure stores the view size, which onDraw uses to fit the ring inside
 * the bounds. The drawn sweep is held between 10 and 350 degrees, so the ring never fully closes
 * or shrinks below a short arc.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class ProgressView extends View {

  /**
   * Pixels per dp; onDraw multiplies strokeWidth, which is in dp, by this value.
   */
  private float density;

  private float strokeWidth = 14f;
  private Paint paint = new Paint();
  private int sweepAngle = 200;
  private int color;
  private int width;
  private int height;
  RectF arcRect = new RectF();

  public ProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    density = context.getResources().getDisplayMetrics().density;
    color = context.getResources().getColor(R.color.blue_1);
  }

  public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
      density = context.getResources().getDisplayMetrics().density;
      color = context.getResources().getColor(R.color.blue_1);
  }

  /**
   * Places a dot of radius stroke/2 at the given degrees clockwise from the top of the ring.
   * Example: width 200, stroke 14 and radius 93 at 90 degrees give x = 100 + 93 = 193 and y = 7 +
   * 93 = 100.
   */
  private void drawEndDot(Canvas canvas, float radius, float strokeWidth, int degrees)
  {
    // draw a dot to act as end cap
    paint.setStrokeWidth(0);
    paint.setStyle(Paint.Style.FILL);
    float offset = strokeWidth / 2;
    float x = (float) ((width/2) + (radius) * Math.sin(degrees * Math.PI / 180));
    float y = (float) (offset + (radius) * (1-Math.cos(degrees * Math.PI / 180)));
    canvas.drawCircle(x, y, offset, paint);
  }

  /**
   * Set stroke properties for circle.
   */
  public void setStrokeAndSweep(float strokeWidth, int sweepAngle)
  {
    this.strokeWidth = strokeWidth;
    this.sweepAngle = sweepAngle;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    float stroke = strokeWidth * density;
    // The radius reaches the middle of the stroke: a 200-px square with a 14-px stroke gives (200
    // - 14) / 2 = 93.
    float radius = (Math.min(this.width, this.height) - stroke) / 2f;
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(stroke);
    paint.setPathEffect(null);
    paint.setColor(color);


    float offset = stroke / 2f;
    // Insetting by half the stroke keeps the outer edge of the stroke inside the view bounds.
    arcRect.set(offset, offset, width - offset, height - offset);
    // Sweeps of 10 or less draw a fixed 10-degree arc, and sweeps of 350 or more stop at 350.
    if(sweepAngle <= 10){
      canvas.drawArc(arcRect, -90, 10, false, paint);
      drawEndDot(canvas, radius, stroke, 0);
      drawEndDot(canvas, radius, stroke, 10);
    }else if(sweepAngle >= 350){
      canvas.drawArc(arcRect, -90, 350, false, paint);
      drawEndDot(canvas, radius, stroke, 0);
      drawEndDot(canvas, radius, stroke, 350);
    }else{
      // Above 270 degrees the arc starts at -80, 10 degrees past the top, and the start dot moves
      // to 10 to match. The end still lands at sweepAngle, since -80 + (sweepAngle - 10) =
      // sweepAngle - 90.
      if(sweepAngle <= 270){
        canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
        drawEndDot(canvas, radius, stroke, 0);
      }else{
        canvas.drawArc(arcRect, -80, sweepAngle-10, false, paint);
        drawEndDot(canvas, radius, stroke, 10);
      }
      drawEndDot(canvas, radius, stroke, sweepAngle);
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measured size is kept for onDraw, which uses the smaller side for the radius.
    height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    setMeasuredDimension(width, height);
  }
}

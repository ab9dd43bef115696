/*
 * Draws a horizontal bar split into segments whose widths are proportional to their unit counts,
 * with a gap of segmentGap dp between segments. setSegments stores the list, and
 * recalculateSegments builds running unit offsets, clamps the current position and requests a
 * redraw. onDraw paints the segments from the current one onward in the empty color at a fraction
 * of the height. It then paints one full-height filled rectangle from the left edge up to the
 * current progress. In the layout editor the tag can supply preview data.
 */
package steptracker.stepcounter.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProgressSegmentView extends View {
    private final float density;
    private int segmentGap = 1;
    /**
     * Unit count of each segment. This is the list passed to setSegments, kept by reference.
     */
    private List<Integer> segments = null;
    /**
     * Starting unit of each segment, rebuilt by recalculateSegments. For example, [5,8,10] gives
     * [0,5,13].
     */
    private ArrayList<Integer> segmentOffsets = new ArrayList<>();
    private int totalUnits = 0;
    /**
     * Index of the segment in progress. -1 means there is nothing to draw.
     */
    private int currentSegment = 0;
    private int currentSegmentProgress = 0;
    private Path segmentPath = new Path();
    private Paint segmentPaint = new Paint();
    private int filledColor;
    private int emptyColor;

    /**
     * Fraction of the view height used by the empty segment blocks. The filled part always spans
     * the full height.
     */
    private float heightRate = 0.625f;

    public ProgressSegmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        filledColor = Color.parseColor("#01D878");
        emptyColor = Color.parseColor("#16ffffff");
        loadPreviewSegments();
    }

    /**
     * Tag "n,p" gives n segments of 100 units at position p. For example, "5,2.5" yields segment 2
     * with 50 units done. A longer tag lists unit counts followed by a position. For example,
     * "10,20,30,1.5" yields segment 1 with 0.5*20=10 units done.
     */
    private void loadPreviewSegments() {
        if (isInEditMode()) {
            boolean amLoaded = false;
            Object tag = getTag();
            if (tag instanceof String) {
                String[] values = ((String) tag).split(",");
                if (values.length >= 2) {
                    float[] floatValues = new float[values.length];
                    try {
                        boolean hasError = false;
                        for (int i = 0; i < values.length; i++) {
                            floatValues[i] = Float.parseFloat(values[i]);
                            // Every value except the last position must truncate to at least 1
                            // unit.
                            if ((int) floatValues[i] < 1 && i < values.length - 1) {
                                hasError = true;
                                break;
                            }
                        }
                        if (!hasError) {
                            // The position must lie before the last segment; here 2.5 < 5-1.
                            if (floatValues.length == 2 && floatValues[1] < (int) floatValues[0] - 1) {
                                Integer[] segments = new Integer[(int) floatValues[0]];
                                Arrays.fill(segments, 100);
                                this.segments = Arrays.asList(segments);
                                currentSegment = (int) floatValues[1];
                                currentSegmentProgress = (int) ((floatValues[1] - (int) floatValues[1]) * 100f);
                                amLoaded = true;
                            } else if (floatValues.length > 2 && floatValues[floatValues.length - 1] < floatValues.length - 2) {
                                segments = new ArrayList<>(floatValues.length - 1);
                                for (int j = 0; j < floatValues.length - 1; j++) {
                                    segments.add((int) floatValues[j]);
                                }
                                currentSegment = (int) floatValues[floatValues.length - 1];
                                currentSegmentProgress = (int) ((floatValues[floatValues.length - 1] - (int) floatValues[floatValues.length - 1]) * (floatValues[(int) floatValues[floatValues.length - 1]]));
                                amLoaded = true;
                            }
                        }
                    } catch (Throwable e) {
                        amLoaded = false;
                    }
                }
            }
            if (!amLoaded) {
                segments = Arrays.asList(new Integer[]{5, 8, 10, 8, 9, 8, 5});
                currentSegment = 3;
                currentSegmentProgress = 6;
            }
            recalculateSegments();
        }
    }

    private void recalculateSegments() {
        // With no segments, currentSegment becomes -1 so onDraw draws nothing.
        if (segments == null || segments.size() <= 0) {
            totalUnits = 0;
            currentSegment = -1;
            currentSegmentProgress = 0;
        } else {
            int size = segments.size();
            if (currentSegment < 0) currentSegment = 0;
            segmentOffsets.ensureCapacity(size);
            segmentOffsets.clear();
            totalUnits = 0;
            for (int i = 0; i < size; i++) {
                segmentOffsets.add(totalUnits);
                int units = segments.get(i);
                totalUnits += units;
                // Progress inside the current segment cannot exceed that segment's unit count.
                if (currentSegment == i && currentSegmentProgress > units) {
                    currentSegmentProgress = units;
                }
            }
        }
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (segments == null) return;
        if (currentSegment < 0) return;
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        float progressWidth = width;
        segmentPaint.setStyle(Paint.Style.FILL);

        // When the index is past the last segment, no empty blocks are drawn and progressWidth
        // keeps the full width, so the whole bar shows as filled.
        if (currentSegment < segments.size()) {
            int halfHeight = (int) (height * heightRate);

            int draw_segment_count = segments.size();

            segmentPath.reset();
            // The gap in pixels, for example 2px at density 2 with segmentGap 1.
            float decorCount = density * segmentGap;
            int emptyAreasCount = draw_segment_count - 1;
            float totalEmptyPixels = decorCount * (emptyAreasCount);
            // Pixels per unit after the gaps are removed. With segments [5,5] and width 102 at
            // density 2, this is (102-2)/10=10.
            float singleUnitWidth = (width - totalEmptyPixels) / totalUnits;

            // Counts completed units and partial units, plus one gap per finished segment. In the
            // [5,5] example, segment 1 with progress 2 gives 10*(5+2)+2*1=72px.
            progressWidth = singleUnitWidth * (segmentOffsets.get(currentSegment) + currentSegmentProgress) + decorCount * currentSegment;
            for (int i = currentSegment; i < draw_segment_count; i++) {
                int offsetStart = segmentOffsets.get(i);
                int count = segments.get(i);
                int offsetEnd = offsetStart + count;

                float baselineOriginY = 0;
                // Each earlier segment shifts this block right by one gap.
                float baselineOriginX = i * decorCount;
                // top should be from left to right
                float xs = baselineOriginX + offsetStart * singleUnitWidth;
                float xe = baselineOriginX + offsetEnd * singleUnitWidth;
                segmentPath.moveTo(xs, baselineOriginY);
                segmentPath.lineTo(xe, baselineOriginY);
                segmentPath.rLineTo(0, halfHeight);
                segmentPath.lineTo(xs, halfHeight);
                segmentPath.close();
            }

            segmentPaint.setColor(emptyColor);
            canvas.drawPath(segmentPath, segmentPaint);
        }
        segmentPaint.setColor(filledColor);

        // Painted last so that it covers the empty blocks of finished segments and the gaps
        // between them.
        canvas.drawRect(0, 0, progressWidth, height, segmentPaint);
    }

    public void setHeightRate(float tag) {
        // Values outside 0..1 become 1. No redraw is requested.
        tag = tag > 1 || tag < 0 ? 1 : tag;
        this.heightRate = tag;
    }

    public void setSegments(ArrayList<Integer> segments) {
        this.segments = segments;
        recalculateSegments();
    }
}

package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The rounded bar renderer draws a week's bars, and the marker shows the highlighted value. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarChartTest {

    private static ColoredBarDataSet week(int color) {
        List<BarEntry> entries = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            entries.add(new BarEntry(day, 1000 * (day + 1)));
        }
        ColoredBarDataSet set = new ColoredBarDataSet(entries, "steps");
        set.setColor(color);
        set.setHighlightValue(-1);
        return set;
    }

    @Test
    public void drawsBarsAndMarker() {
        Context context = RuntimeEnvironment.getApplication();
        BarChart chart = new BarChart(context);
        chart.setRenderer(new RoundedBarRenderer(context, chart, chart.getAnimator(), chart.getViewPortHandler()));
        chart.setData(new BarData(week(Color.BLUE), week(Color.BLUE)));
        BarMarkerView marker = new BarMarkerView(context);
        chart.setMarker(marker);
        chart.highlightValue(new Highlight(6, 7000, 1));

        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 700, 700);
        Bitmap bitmap = Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        // the last, tallest bar is blue in its middle; above the first, shortest one there is none
        assertEquals(Color.BLUE, bitmap.getPixel(650, 400));
        assertNotEquals(Color.BLUE, bitmap.getPixel(50, 400));
        assertEquals("7000", marker.valueView.getText().toString());
    }
}

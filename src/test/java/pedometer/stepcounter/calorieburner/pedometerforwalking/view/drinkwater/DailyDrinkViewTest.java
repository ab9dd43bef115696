package pedometer.stepcounter.calorieburner.pedometerforwalking.view.drinkwater;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The day's water card fills to the share of the goal drunk, and turns the well-done colour at the goal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyDrinkViewTest {

    private static Bitmap draw(DailyDrinkView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void fillsToTheShareDrunkThenShowsWellDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DailyDrinkView view = new DailyDrinkView(activity);
        activity.setContentView(view);
        view.setData(2000, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Bitmap half = draw(view);
        assertEquals(0xFFDDEEFF, half.getPixel(50, 20));
        assertEquals(0xFF2196F3, half.getPixel(50, 80));

        view.setData(2000, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0xFF4CAF50, draw(view).getPixel(50, 20));
    }
}

package steptracker.healthandfitness.walkingtracker.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import androidx.recyclerview.widget.RecyclerView;
import com.zaldadex.stepcounter.activity.AdjustTheOrderActivity;
import com.zaldadex.stepcounter.activity.ReportActivity;
import com.zaldadex.stepcounter.activity.TrackingActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.ActivityChooseActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.ui.MixedActivityHistoryActivity;

import pedometer.stepcounter.calorieburner.pedometerforwalking.MyApp;

/** The start: the Application, then the launcher activity; prints its texts and saves its picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsHomeScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertNotNull(MyApp.appContextRef.get());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(root.findViewById(android.R.id.content).isShown());

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Home screen texts: " + texts);

        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/home.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen picture: " + png);
    }

    /** The home cards open their screens: the week's report, a walk's tracking, the workout history, adding a workout and the card order. */
    @Test
    public void homeCardsOpenTheirScreens() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = screen.get();
        RecyclerView cards = home.findViewById(R.id.rv_today_cards);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 4000);
        View training = cards.findViewHolderForAdapterPosition(1).itemView;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the cards take no click in their first 400 ms
        training.findViewById(R.id.tv_history).performClick();
        assertEquals(MixedActivityHistoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        training.findViewById(R.id.fl_walk).performClick();
        assertEquals(TrackingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        training.findViewById(R.id.fl_add).performClick();
        assertEquals(ActivityChooseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ReportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        cards.findViewHolderForAdapterPosition(cards.getAdapter().getItemCount() - 1).itemView.performClick();
        assertEquals(AdjustTheOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy(); // its InviteHelper observer would answer later tests' invites
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}

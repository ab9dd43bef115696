package pedometer.stepcounter.calorieburner.pedometerforwalking.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The feedback form: a short description is refused, a good one is sent with its screenshot. */
@RunWith(RobolectricTestRunner.class)
public class MyFeedbackActivityTest {

    /** FileProvider caches each authority's roots statically; an earlier test's cache dir is stale here. */
    @Before
    public void forgetProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void shortDescriptionRefusedGoodOneSentWithScreenshot() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MyFeedbackActivity.class).putExtra("tag", "home");
        MyFeedbackActivity activity = Robolectric.buildActivity(MyFeedbackActivity.class, start).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_types);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 1000);
        types.findViewHolderForAdapterPosition(2).itemView.performClick();

        EditText text = activity.findViewById(R.id.et_feedback);
        text.setText("slow");
        activity.findViewById(R.id.tv_submit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        activity.t(Uri.fromFile(picked));
        text.setText("steps stop at night");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("steps stop at night"));
        ArrayList<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, images.size());
    }
}

package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoChooserTest {

    @Test
    public void galleryChoiceReachesTheListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final StringBuilder choice = new StringBuilder();
        FeedbackDialog dialog = FeedbackDialog.Factory.create(0.9f, new FeedbackDialog.PhotoListener() {
            @Override public void onCapture() { choice.append("capture"); }
            @Override public void onGallery() { choice.append("gallery"); }
        });
        dialog.show(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.tv_gallery).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("gallery", choice.toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void screenshotsAreSharedThroughTheFileProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File shot = new File(context.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(1);
        }
        Uri uri = FileProvider.getUriForFile(context, "steptracker.healthandfitness.walkingtracker.pedometer.fileprovider", shot);
        assertEquals("content", uri.getScheme());
        assertEquals(1, context.getContentResolver().openInputStream(uri).read());
    }
}

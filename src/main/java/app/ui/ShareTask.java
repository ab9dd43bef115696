package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zaldadex.stepcounter.common.helper.WeakHandler;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws a laid-out view into a PNG in the app's cache and hands the file's path to the handler as
 * message 8192 (arg1: the share type); a view that can't be drawn gives a null path.
 */
public class ShareTask {
    private final Context context;
    private final WeakHandler<?> handler;
    private final View view;
    private final String name;
    private final int type;

    public ShareTask(Fragment fragment, WeakHandler<?> handler, View view, String name, int type) {
        this(fragment.requireContext(), handler, view, name, type);
    }

    public ShareTask(Activity activity, WeakHandler<?> handler, View view, String name, int type) {
        this((Context) activity, handler, view, name, type);
    }

    private ShareTask(Context context, WeakHandler<?> handler, View view, String name, int type) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.view = view;
        this.name = name;
        this.type = type;
        run();
    }

    /** Retries the capture once storage was granted. */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            run();
        }
    }

    private void run() {
        String path = null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(context.getCacheDir(), "share_" + (name.isEmpty() ? type : name) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap.recycle();
        }
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 8192, type, 0, path));
        }
    }
}

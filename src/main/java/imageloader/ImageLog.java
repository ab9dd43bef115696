package imageloader;

import android.util.Log;

public class ImageLog {
    public static void log(String msg) {
        Log.i("ZOE_IMG_LOG", msg);
    }
}

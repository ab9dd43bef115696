package imageloader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.j_2;

public class ImageLoader {
    public static void init(Context context) {
        GlideManager.getInstance().init(context.getApplicationContext());
    }

    public static j_2<Drawable> loadDrawable(Context context, String model) {
        boolean DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (DEBUG && GlideManager.getInstance().isUninitialized()) {
            throw new RuntimeException("please init in application first");
        }
        GlideManager.getInstance().init(context.getApplicationContext());

        j_2<Drawable> drawableRequestBuilder = com.bumptech.glide.b_2
                .t(context)
                .r(model);
        DecodeOptions.applyOptions(drawableRequestBuilder.t());

        return drawableRequestBuilder;
    }

    public static j_2<Bitmap> loadBitmap(Context context, String model) {
        boolean DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (DEBUG && GlideManager.getInstance().isUninitialized()) {
            throw new RuntimeException("please init in application first");
        }
        GlideManager.getInstance().init(context.getApplicationContext());

        j_2<Bitmap> drawableRequestBuilder = com.bumptech.glide.b_2
                .t(context)
                .d()
                .E0(model);
        DecodeOptions.applyOptions(drawableRequestBuilder.t());

        return drawableRequestBuilder;
    }
}

package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import res.DrawableLoader;

public class BitmapCache {

    private static HashMap<Object, Bitmap> bitmapCache = new HashMap<>();


    public static Bitmap getBitmap(Context context, int resId) {
        Bitmap b = bitmapCache.get(resId);
        if (b == null || b.isRecycled())  {
            b = BitmapFactory.decodeResource(context.getResources(), resId);
            if (b == null) {
                Drawable drawable = DrawableLoader.getDrawable(context, resId);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.draw(canvas);
                    b = bitmap;
                }
            }
            bitmapCache.put(resId, b);
        }
        return b;
    }

    public static Bitmap getBitmapSized(Context context, int resId, int w, int h) {
       String key = resId + ":" + w + "x" + h;
       Bitmap b = bitmapCache.get(key);
       if (b == null || b.isRecycled())  {
           b = BitmapFactory.decodeResource(context.getResources(), resId);
           if (b == null) {
               Drawable drawable = DrawableLoader.getDrawable(context, resId);
               if (drawable != null) {
                   drawable.setBounds(0, 0, w, h);
                   Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                   Canvas canvas = new Canvas(bitmap);
                   drawable.draw(canvas);
                   b = bitmap;
               }
           }
           bitmapCache.put(key, b);
       }
       return b;
    }

}

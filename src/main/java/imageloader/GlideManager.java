package imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import b5.v_2;

import i5.t_2;

import java.io.IOException;
import java.io.InputStream;

import m5.j_2;

import z4.h_2;

public class GlideManager {
    private com.bumptech.glide.b_2 glide;
    private com.bumptech.glide.i_2 requestManager;
    private Resources resources;

    private z4.d_2<InputStream> streamEncoder;

    private i5.f0_2 bitmapDecoder;     //Bitmap解码器
    private j_2 glideBuilder;    //gif解码器

    private static GlideManager instance;

    private void initBitmapDecoder(Context context) {
        if (bitmapDecoder == null) {
            Resources res = context.getResources();
            i5.t_2 downsampler = new t_2(requestManager.g(),
                    res.getDisplayMetrics(), glide.f(), glide.e());
            bitmapDecoder = new i5.f0_2(downsampler, glide.e());
        }
    }

    private void initGifDecoder(Context context) {
        if (glideBuilder == null) {
            m5.a_2 gifHeaderParser = new m5.a_2(context,
                    requestManager.g(), glide.f(), glide.e());
            glideBuilder = new j_2(requestManager.g(), gifHeaderParser, glide.e());
        }
    }

    public static GlideManager getInstance() {
        synchronized (GlideManager.class) {
            if (instance == null) {
                instance = new GlideManager();

            }
            return instance;
        }
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        if (glide == null || requestManager == null) {
            glide = com.bumptech.glide.b_2.c(context);
            requestManager = glide.j();
            resources = context.getResources();
            requestManager.o(InputStream.class,
                            Drawable.class, new decoder.DrawableDecoder())
                    .o(InputStream.class, m5.c_2.class, new gifdecoder.GifDrawableDecoder())
                    .p(InputStream.class,
                            new encoder.StreamDataEncoder(glide.e()));

            initBitmapDecoder(context);
            initGifDecoder(context);

            streamEncoder = new encoder.StreamOptionEncoder(glide.e());

            DecodeOptions.setEncoder(new f5.t_2(glide.e()));
        }

    }

    public Drawable decodeBitmapDrawable(InputStream inputStream, int width, int height, h_2 options) {
        if (bitmapDecoder != null) {
            try {
                v_2<Bitmap> res = bitmapDecoder.b(inputStream, width, height, options);
                if (res != null) {
                    return new BitmapDrawable(resources, res.get());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public z4.d_2<InputStream> getStreamEncoder() {
        return streamEncoder;
    }

    public j_2 getGifDecoder() {
        return glideBuilder;
    }

    public boolean isUninitialized() {
        return glide == null || requestManager == null;
    }
}

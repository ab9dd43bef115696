package imageloader;

import java.io.InputStream;

import z4.g_2;
import z4.h_2;

public class DecodeOptions {
    public final static g_2<Boolean> zoeEnabled =
            g_2.f("com.google.android.decode.image.ZOE.Glide", false);
    public static g_2<z4.d_2<InputStream>> encoderOption;

    public static void applyOptions(h_2 options) {
        if (options == null) return;

        options.e(zoeEnabled, true);

        z4.d_2<InputStream> streamEncoder = GlideManager.getInstance().getStreamEncoder();
        if (streamEncoder != null) {
            options.e(encoderOption, streamEncoder);
        }
    }

    public static void setEncoder(z4.d_2<InputStream> encoder) {
        encoderOption = g_2.f("com.dj.FLAG_OF_ENCODER_OPTION", encoder);
    }
}

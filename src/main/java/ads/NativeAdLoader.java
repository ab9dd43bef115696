package ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import prefs.AppPrefs;
import log.Logger;
import mediation.AdController;
import mediation.BaseAdLoader;
import model.AdConfig;
import model.AdError2;
import model.AdInfo;
import model.AdItem;
import app.resource.StringDecoder;

import java.util.ArrayList;

/**
 * 原生广告加载器，使用自定义布局展示 SDK 原生广告。
 */
public class NativeAdLoader extends BaseAdLoader {

    private static final String TAG = StringDecoder.decode("", "");
    public static final String KEY_LAYOUT_MAIN = StringDecoder.decode("", "");
    public static final String KEY_LAYOUT_OUTER = StringDecoder.decode("", "");
    public static final String KEY_AD_STYLE = StringDecoder.decode("", "");

    ee.f_2 nativeAd;
    String slotId;
    AdConfig adSource;
    int adStyle = 0;
    int layoutMain = LayoutIds.layoutDefault;
    int layoutOuter = LayoutIds.layoutWide;

    private View buildNativeView(Context context) {
        synchronized (this) {
            if (nativeAd != null) {
                View outer = null;
                try {
                    fe.a_2 data = nativeAd.g();
                    String adValue = "" + data.m() + data.e();
                    if (AppPrefs.isAdBlocked(context, adValue)) {
                        return null;
                    }
                    View main = LayoutInflater.from(context).inflate(layoutMain, null);
                    TextView mainTitle = (TextView) main.findViewById(ViewIds.title);
                    TextView mainDesc = (TextView) main.findViewById(ViewIds.description);
                    Button bt = (Button) main.findViewById(ViewIds.actionButton);
                    ImageView icon = (ImageView) main.findViewById(ViewIds.icon);
                    icon.setVisibility(View.GONE);
                    LinearLayout mediaLayout = main.findViewById(ViewIds.mediaLayout);
                    mediaLayout.setVisibility(View.VISIBLE);
                    mainTitle.setText(data.m());
                    mainDesc.setText(data.e());
                    bt.setText(data.d());
                    he.a_2 mediaView = ge.a_2.a(context);
                    int height = context.getResources().getDimensionPixelSize(DimenIds.iconSize);
                    mediaLayout.addView(mediaView, new LinearLayout.LayoutParams(height, height));
                    ArrayList<View> clickArray = new ArrayList<View>();
                    clickArray.add(mainTitle);
                    clickArray.add(mainDesc);
                    clickArray.add(bt);
                    clickArray.add(mediaView);
                    nativeAd.m(main, clickArray);

                    outer = LayoutInflater.from(context).inflate(layoutOuter, null);
                    LinearLayout rootLayout = outer.findViewById(ViewIds.adContainer);
                    rootLayout.addView(main);
                } catch (Throwable tr) {
                    Logger.getInstance().logError(context, tr);
                }
                return outer;
            }
            return null;
        }
    }

    @Override
    public void destroy(Activity activity) {
        synchronized (this) {
            try {
                if (nativeAd != null) {
                    nativeAd.r(null);
                    nativeAd = null;
                }
            } catch (Throwable tr) {
                Logger.getInstance().logError(activity, tr);
            }
        }
    }

    @Override
    public String getCacheKey() {
        return StringDecoder.decode("", "") + formatId(slotId);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void load(final Activity activity, AdItem adSource, final AdController.AdLoadListener listener) {
        Logger.getInstance().log(activity, StringDecoder.decode("", ""));
        if (activity == null || adSource == null || adSource.getConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            } else {
                listener.onAdLoadFailed(activity, new AdError2(StringDecoder.decode("", "")));
            }
            return;
        }
        AdRegistry.init(activity);
        try {
            this.adSource = adSource.getConfig();
            if (this.adSource.getParams() != null) {
                layoutMain = this.adSource.getParams().getInt(KEY_LAYOUT_MAIN, LayoutIds.layoutDefault);
                adStyle = this.adSource.getParams().getInt(KEY_AD_STYLE, 0);
                layoutOuter = this.adSource.getParams().getInt(KEY_LAYOUT_OUTER, LayoutIds.layoutWide);
            }
            slotId = this.adSource.getId();
            nativeAd = new ee.f_2(Integer.parseInt(this.adSource.getId()), activity.getApplicationContext());
            nativeAd.q(1);
            nativeAd.p(adStyle);
            nativeAd.r(new ee.f_2.c_2() {
                @Override
                public void d(fe.a_2 adData, ee.f_2 ad) {
                    final View outer = buildNativeView(activity);
                    if (listener != null) {
                        if (outer != null) {
                            listener.onAdLoaded(activity, outer, getAdInfo());
                            Logger.getInstance().log(activity, StringDecoder.decode("", ""));
                        } else {
                            listener.onAdLoadFailed(activity, new AdError2(StringDecoder.decode("", "")));
                        }
                    }
                }

                @Override
                public void e(be.c_2 error, ee.f_2 ad) {
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError2(StringDecoder.decode("", "") + error.a() + " " + error.getMessage()));
                    }
                    Logger.getInstance().log(activity, StringDecoder.decode("", "") + error.a() + " " + error.getMessage());
                }

                @Override
                public void a(ee.f_2 ad) {
                    Logger.getInstance().log(activity, StringDecoder.decode("", ""));
                    if (listener != null) {
                        listener.onAdShown(activity);
                    }
                }

                @Override
                public void b(ee.f_2 ad) {
                    Logger.getInstance().log(activity, StringDecoder.decode("", ""));
                    if (listener != null) {
                        listener.onAdClicked(activity, getAdInfo());
                    }
                }
            });
            nativeAd.k();
        } catch (Throwable tr) {
            listener.onAdLoadFailed(activity, new AdError2(StringDecoder.decode("", "")));
            Logger.getInstance().logError(activity, tr);
        }
    }

    public AdInfo getAdInfo() {
        return new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), slotId, null);
    }
}

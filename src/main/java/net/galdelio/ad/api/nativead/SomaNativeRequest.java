/*
 * Requests one native ad for an ad space and keeps the parsed result for later click and
 * impression reporting. requestNativeAd builds a query string and passes it to SomaHttpFunction.
 * Both the success and the error callbacks are posted to the main looper, so the listener runs on
 * the UI thread. On success the JSON is parsed into SomaNativeAdBean and wrapped in a
 * SomaNativeResponse, which replaces nativeResponse. mContext holds the context of the latest
 * request and is later used to open the landing page.
 */
package net.galdelio.ad.api.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import net.galdelio.ad.api.SomaSdk;
import net.galdelio.ad.api.listener.NativeAdListener;
import net.galdelio.ad.api.listener.NetRequestListener;
import net.galdelio.ad.api.model.SomaNativeAdBean;
import net.galdelio.ad.api.utils.SomaHttpFunction;

/*Soma 原生广告请求类*/
public class SomaNativeRequest {
    private Context mContext;

    private SomaNativeResponse nativeResponse;
    /**
     * Bound to the main looper, so posted callbacks reach the UI thread whatever thread
     * SomaHttpFunction answers on.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /*封装请求参数*/
    private String getRequestParams(Context context, String adSpace) {
        // With adSpace "123" this builds
        // "adspace=123&format=native&dimension=full_320x480&googlednt=false" and then appends the
        // SDK's common parameters unchanged; adSpace is inserted as given.
        StringBuilder stringBuilder = new StringBuilder();
        // adSpace为广告位ID
        stringBuilder.append("adspace=").append(adSpace);
        // format:广告类型，native为原生广告类型
        stringBuilder.append("&format=native");
        // dimension:广告尺寸
        stringBuilder.append("&dimension=full_320x480");
        stringBuilder.append("&googlednt=false");
        // SomaSdk公共请求参数，getCommonRequestParams()
        stringBuilder.append(SomaSdk.getCommonRequestParams(context));
        return stringBuilder.toString();
    }

    /*SomaNativeAd点击报告并跳转到广告落地页*/
    public void reportClickTrackers() {
        // Does nothing before a successful load. After one, it opens the landing page with the
        // last request's context and only then fires the click trackers.
        if (nativeResponse == null) {
            return;
        }
        // 广告落地页跳转
        nativeResponse.jumpToLandingPage(mContext);
        // 点击上报
        nativeResponse.reportClickTrackers();
    }

    /*SomaNativeAd展示报告*/
    public void reportImpressTrackers() {
        // Null until a request has succeeded, so an impression reported earlier is dropped.
        if (nativeResponse == null) {
            return;
        }
        nativeResponse.reportImpressTrackers();
    }

    /*SomaNativeAd请求*/
    public void requestNativeAd(Context context, String adSpace, NativeAdListener listener) {
        mContext = context;
        String url = getRequestParams(context, adSpace);//封装请求参数
        SomaHttpFunction.request(context, url, new NetRequestListener() {
            @Override
            public void onSuccess(final String json) {
                handler.post(new Runnable() {   //切换到主线程回调
                    @Override
                    public void run() {
                        // 将回调返回的Json字符串转成Java实体bean
                        SomaNativeAdBean bean;
                        try {
                            // Malformed JSON throws JsonSyntaxException, a subclass of
                            // JsonParseException, so it is caught and reported through
                            // onNativeAdFailed.
                            bean = new Gson().fromJson(json, SomaNativeAdBean.class);
                        } catch (JsonParseException e) {
                            if (listener != null) {
                                listener.onNativeAdFailed(e.getMessage());
                            }
                            return;
                        }
                        // Stored before the listener is told, so the listener may call the report
                        // methods straight from inside onNativeAdLoaded.
                        nativeResponse = new SomaNativeResponse(bean);
                        if (listener != null) {
                            listener.onNativeAdLoaded(nativeResponse);//回调广告信息
                        }
                    }
                });
            }

            @Override
            public void onError(final String errMsg) {      //SomaNativeAd请求出错回调
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNativeAdFailed(errMsg);
                        }
                    }
                });
            }
        });
    }
}

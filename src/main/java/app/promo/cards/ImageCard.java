package app.promo.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.StringDecoder;

import log.Logger;

import ads.AdConfig;
import ads.AdError2;
import ads.AdInfo;
import ads.AdItem;

import loaders.AdController;
import loaders.BaseAdLoader;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageCard extends BaseAdLoader {
    private static final String TAG = StringDecoder.decode("","");
    AdConfig config;
    AdController.AdLoadListener listener;
    String packageName;
    public static final String prefKeyLayout = StringDecoder.decode("","");
    public static final String prefKeyLayoutAlt = StringDecoder.decode("","");
    private int cardLayout = LayoutIds.layoutStandard;
    private int altLayout = LayoutIds.layoutCompact;
    ImageView imageView;
    Bitmap image;


    private PriseItemModel pickRandomAd(Context context, String baseId) {
        String promoData = baseId;
        JSONArray promoArray = null;
        ArrayList<PriseItemModel> priseItemModels = new ArrayList<>();
        try {
            promoArray = new JSONArray(promoData);
            for (int i = 0; i < promoArray.length(); i++) {
                JSONObject promoObject = promoArray.getJSONObject(i);
                String packageName = promoObject.optString(StringDecoder.decode("",""), "");
                int priority = 1;
                if (!PackageChecker.isInstalled(context, packageName)) {
                    if (!AppPrefs.isBlocked(context, packageName, priority)) {
                        if (AppPrefs.getShownCount(context, packageName, priority) <= 9) {
                            PriseItemModel priseItemModel = new PriseItemModel();

                            priseItemModel.packageName = packageName;
                            priseItemModel.link = promoObject.optString(StringDecoder.decode("",""), "");
                            priseItemModel.title = promoObject.optString(StringDecoder.decode("",""), "");
                            priseItemModel.description = promoObject.optString(StringDecoder.decode("",""), "");
                            priseItemModel.imagePath = promoObject.optString(StringDecoder.decode("",""), "");
                            priseItemModel.buttonText = promoObject.optString(StringDecoder.decode("",""), "");
                            priseItemModel.secondImagePath = promoObject.optString(StringDecoder.decode("",""), "");

                            priseItemModels.add(priseItemModel);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (priseItemModels.size() > 0) {

            return priseItemModels.get(new Random().nextInt(priseItemModels.size()));

        } else {
            return null;

        }
    }

    private View createAdView(Activity activity, PriseItemModel priseItemModel) {
        synchronized (this) {
            View view = null;
            try {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View card = inflater.inflate(cardLayout, null);
                TextView titleTextView = (TextView) card.findViewById(R.id.titleId);
                TextView descriptionTextView = (TextView) card.findViewById(R.id.descriptionId);
                Button button = (Button) card.findViewById(R.id.buttonId);
                imageView = (ImageView) card.findViewById(R.id.imageId);
                titleTextView.setText(priseItemModel.title);
                descriptionTextView.setText(priseItemModel.description);
                button.setText(priseItemModel.buttonText);
                button.setClickable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (lock) {
                                image = BitmapFactory.decodeFile(priseItemModel.imagePath);
                                if (image != null && !image.isRecycled()) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (imageView != null && image != null && !image.isRecycled()) {
                                                try {
                                                    imageView.setImageBitmap(image);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } catch (Error error) {
                            error.printStackTrace();
                        }
                    }
                }).start();

                LayoutInflater inflater2 = LayoutInflater.from(activity);
                view = inflater2.inflate(altLayout, null);
                LinearLayout containerView = (LinearLayout) view.findViewById(R.id.containerId);
                containerView.addView(card);
                card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            try {
                                Intent intent = new Intent(StringDecoder.decode("",""), Uri.parse(priseItemModel.link));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setPackage(StringDecoder.decode("",""));
                                activity.startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                try {
                                    Intent intent = new Intent(StringDecoder.decode("",""), Uri.parse(priseItemModel.link));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();
                                }
                            }
                            listener.onAdClicked(activity, createEvent());
                            AppPrefs.markClicked(activity, priseItemModel.packageName, 1);
                        }
                    }
                });
                AppPrefs.markShown(activity, priseItemModel.packageName, 1);
            } catch (Throwable e) {
                Logger.getInstance().error(activity, e);
            }
            return view;
        }
    }

    @Override
    public void release(Activity activity) {
        synchronized (this) {
            synchronized (lock) {
                try {
                    if (imageView != null) {
                        imageView.setImageBitmap(null);
                    }
                    if (image != null && !image.isRecycled()) {
                        image.recycle();
                    }
                } catch (Throwable e) {
                    Logger.getInstance().error(activity, e);
                }
            }
        }
    }

    @Override
    public String getDescription() {
        return StringDecoder.decode("","") + getAppLabel(packageName);
    }

    @Override
    public void load(Activity activity, AdItem editRequest, AdController.AdLoadListener listener) {
        Logger.getInstance().info(activity, StringDecoder.decode("",""));
        if (activity == null || editRequest == null || editRequest.getConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException(StringDecoder.decode("",""));
            }

            listener.onAdFailed(activity, new AdError2(StringDecoder.decode("","")));
            return;
        }
        try {
            this.config = editRequest.getConfig();
            this.listener = listener;
            if (config.getBundle() != null) {
                cardLayout = config.getBundle().getInt(prefKeyLayout, LayoutIds.layoutStandard);
                altLayout = config.getBundle().getInt(prefKeyLayoutAlt, LayoutIds.layoutCompact);
            }

            // если все - показываем карту
            PriseItemModel priseItemModel = pickRandomAd(activity, AppPrefs.getPromoData(activity));
            if (priseItemModel != null) {
                this.packageName = priseItemModel.packageName;
                View view = createAdView(activity, priseItemModel);
                if (view != null) {
                    listener.onAdLoaded(activity, view, createEvent());
                }

                Logger.getInstance().info(activity, StringDecoder.decode("","") + priseItemModel.packageName);
            } else {
                Logger.getInstance().info(activity, StringDecoder.decode("",""));
                listener.onAdFailed(activity, new AdError2(StringDecoder.decode("","")));
            }
        } catch (Throwable e) {
            Logger.getInstance().error(activity, e);
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public AdInfo createEvent() {
        return new AdInfo(StringDecoder.decode("",""), StringDecoder.decode("",""), packageName, null);
    }

}

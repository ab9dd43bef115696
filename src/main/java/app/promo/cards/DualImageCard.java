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
import android.widget.TextView;

import app.resource.StringDecoder;

import log.Logger;

import ads.AdConfig;
import ads.AdError2;
import ads.AdInfo;
import ads.AdItem;

import loaders.AdController;
import loaders.BaseCardLoader;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DualImageCard extends BaseCardLoader {
    private static final String TAG = StringDecoder.decode("","");
    AdConfig config;
    AdController.AdLoadListener listener;
    String packageName;
    public static final String prefKeyLayout = StringDecoder.decode("","");
    private int layoutRes = LayoutIds.layoutDual;
    ImageView imageView;
    Bitmap image;
    Bitmap secondImage;
    ImageView secondImageView;
    PriseItemModel ad;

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
                    if (secondImageView != null) {
                        secondImageView.setImageBitmap(null);
                    }
                    if (secondImage != null && !secondImage.isRecycled()) {
                        secondImage.recycle();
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
            this.listener = listener;
            this.config = editRequest.getConfig();
            if (config.getBundle() != null) {
                layoutRes = config.getBundle().getInt(prefKeyLayout, LayoutIds.layoutDual);
            }

            ad = pickRandomAd(activity, AppPrefs.getPromoData(activity));
            if (ad != null) {
                this.packageName = ad.packageName;
                View view = createView(activity, layoutRes, false);
                if (view != null) {
                    listener.onAdLoaded(activity, view, createEvent());
                }

                Logger.getInstance().info(activity, StringDecoder.decode("","") + ad.packageName);
            } else {
                Logger.getInstance().info(activity, StringDecoder.decode("",""));
                listener.onAdFailed(activity, new AdError2(StringDecoder.decode("","")));
            }
        } catch (Throwable e) {
            Logger.getInstance().error(activity, e);
        }
    }

    public PriseItemModel pickRandomAd(Context context, String baseId) {
        String promoData = baseId;
        JSONArray promoArray = null;
        ArrayList<PriseItemModel> priseItemModels = new ArrayList<>();
        try {
            promoArray = new JSONArray(promoData);
            for (int i = 0; i < promoArray.length(); i++) {
                JSONObject promoObject = promoArray.getJSONObject(i);
                String packageName = promoObject.optString(StringDecoder.decode("",""), "");
                int priority = 3;
                if (!PackageChecker.isInstalled(context, packageName)) {
                    if (!AppPrefs.isBlocked(context, packageName, priority)) {
                        PriseItemModel priseItemModel = new PriseItemModel();

                        priseItemModel.packageName = packageName;
                        priseItemModel.link = promoObject.optString(StringDecoder.decode("",""), "");
                        priseItemModel.title = promoObject.optString(StringDecoder.decode("",""), "");
                        priseItemModel.description = promoObject.optString(StringDecoder.decode("",""), "");
                        priseItemModel.imagePath = promoObject.optString(StringDecoder.decode("",""), "");
                        priseItemModel.buttonText = promoObject.optString(StringDecoder.decode("",""), "");
                        priseItemModel.secondImagePath = promoObject.optString(StringDecoder.decode("",""), "");

                        if (!priseItemModel.secondImagePath.equals("")) {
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

    public AdInfo createEvent() {
        return new AdInfo(StringDecoder.decode("",""), StringDecoder.decode("",""),
                packageName, null);
    }

    public View createView(Activity activity, int layout, boolean isOnlyBanner) {
        synchronized (this) {
            if (ad == null) {
                return null;
            }
            View view = null;
            Context applicationContext = activity.getApplicationContext();

            try {
                LayoutInflater inflater = LayoutInflater.from(applicationContext);
                view = inflater.inflate(layout, null);
                TextView titleTextView = (TextView) view.findViewById(R.id.titleId);
                TextView descriptionTextView = (TextView) view.findViewById(R.id.descriptionId);
                Button button = (Button) view.findViewById(R.id.buttonId);
                imageView = (ImageView) view.findViewById(R.id.imageId);
                if (!isOnlyBanner) {
                    secondImageView = (ImageView) view.findViewById(R.id.secondImageId);
                } else {
                    secondImageView = null;
                }
                titleTextView.setText(ad.title);
                descriptionTextView.setText(ad.description);
                button.setText(ad.buttonText);
                button.setClickable(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (lock) {
                                image = BitmapFactory.decodeFile(ad.imagePath);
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
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                }).start();

                if (!isOnlyBanner) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                synchronized (lock) {
                                    secondImage = BitmapFactory.decodeFile(ad.secondImagePath);
                                    if (secondImage != null && !secondImage.isRecycled()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (secondImageView != null && secondImage != null && !secondImage.isRecycled()) {
                                                    try {
                                                        secondImageView.setImageBitmap(secondImage);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            try {
                                Intent intent = new Intent(StringDecoder.decode("",""), Uri.parse(ad.link));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setPackage(StringDecoder.decode("",""));
                                applicationContext.startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                try {
                                    Intent intent = new Intent(StringDecoder.decode("",""), Uri.parse(ad.link));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    applicationContext.startActivity(intent);
                                } catch (Exception ex2) {
                                    ex2.printStackTrace();
                                }

                            }
                            listener.onAdClicked(applicationContext, createEvent());
                            AppPrefs.markClicked(applicationContext, ad.packageName, 3);
                        }
                    }
                });
            } catch (Throwable e) {
                Logger.getInstance().error(applicationContext, e);
            }
            return view;
        }
    }

}

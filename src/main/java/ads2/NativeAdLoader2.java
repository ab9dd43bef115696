package ads2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.resource.StringDecoder;
import device.ImageLoader;
import app.device.VolumeController;
import log.Logger;
import model.AdConfig;
import model.AdError2;
import model.AdInfo;
import model.AdItem;
import mediation.AdController.AdLoadListener;
import mediation.BaseAdLoader;
import prefs.AppPrefs;
import sdk.SdkSettings;

import java.util.List;

public class NativeAdLoader2 extends BaseAdLoader
{
    private static final String tagKey = StringDecoder.decode("", "");

    AdLoadListener listener;

    NativeAd nativeAd;

    String adUnitId;

	public float maxWidth;
	public static final String adChoicesKey = StringDecoder.decode("", "");
    public static final String layoutKey = StringDecoder.decode("", "");
    public static final String autoShowKey = StringDecoder.decode("", "");
	public static final String placementKey = StringDecoder.decode("", "");
	public static final String preloadKey =  StringDecoder.decode("", "");
	public static final String skipCellularKey =  StringDecoder.decode("", "");
	public static final String mediaWidthKey =  StringDecoder.decode("", "");

	int adChoicePosition = 1;
    int layoutId = Layouts.layoutTertiary;
    boolean skipOnCellular = false;

	AdConfig config;

	boolean autoShow;
	boolean preload;

	String placementId;

	public NativeAdLoader2()
	{

	}

	final void loadAd(Activity activity, final AdConfig config)
	{
		final Context appContext = activity.getApplicationContext();

		try
		{
			String unitId = config.getAdUnitId();

			if ( SdkSettings.enabled )
			{
				Log.e( StringDecoder.decode("", ""), StringDecoder.decode("", "") + unitId );
			}

			if (!SdkSettings.isEnabledOnDevice(appContext) && !VolumeController.isMusicPlaying(appContext))
			{
				AdAnalytics.reportBlocked(appContext, false);
			}

			adUnitId = unitId;

			AdLoader.Builder builder = new AdLoader.Builder(appContext.getApplicationContext(), unitId);

			attachLoaderListener(activity, builder);

			AdListener adListener = new AdListener()
			{
				@Override
				public void onAdClicked()
				{
					super.onAdClicked();

					Logger.getInstance().log(appContext, StringDecoder.decode("", ""));

					if (listener != null)
					{
						listener.onClicked(appContext, createAdInfo());
					}
				}

				@Override
				public void onAdClosed()
				{
					super.onAdClosed();

					Logger.getInstance().log(appContext, StringDecoder.decode("", ""));
				}

				@Override
				public void onAdFailedToLoad(LoadAdError adError)
				{
					super.onAdFailedToLoad(adError);

					Logger.getInstance().log(appContext, StringDecoder.decode("", "") + adError.a() + StringDecoder.decode("", "") + adError.c());

					if (listener != null)
					{
						listener.onFailed(appContext, new AdError2(StringDecoder.decode("", "") + adError.a() + StringDecoder.decode("", "") + adError.c()));
					}
				}

				@Override
				public void onAdImpression()
				{
					super.onAdImpression();

					Logger.getInstance().log(appContext, StringDecoder.decode("", ""));

					if (listener != null)
					{
						listener.onImpression(appContext);
					}
				}

				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();

					Logger.getInstance().log(appContext, StringDecoder.decode("", ""));
				}

				@Override
				public void onAdOpened()
				{
					super.onAdOpened();

					Logger.getInstance().log(appContext, StringDecoder.decode("", ""));
				}
			};

			builder.withAdListener(adListener);

			NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();

			nativeOptionsBuilder.f(false);
			nativeOptionsBuilder.g(false);
			nativeOptionsBuilder.c(adChoicePosition);
			nativeOptionsBuilder.d(2);
		
			VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
			videoOptionsBuilder.b(true);

			nativeOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());

			NativeAdOptions adOptions = nativeOptionsBuilder.build();

			builder.withNativeAdOptions(adOptions);

			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			AdRequest adRequest = adRequestBuilder.build();

			AdLoader adLoader = builder.build();

			adLoader.loadAd(adRequest);
		}
		catch (Throwable e)
		{
			if (listener != null)
			{
				listener.onFailed(appContext, new AdError2(StringDecoder.decode("", "")));
			}

			Logger.getInstance().logError(appContext, e);
		}
	}

	private void attachLoaderListener(Activity activity, AdLoader.Builder builder)
	{
		Context appContext = activity.getApplicationContext();

		builder.forNativeAd(new NativeLoadListener(this, appContext, activity));
	}

	class NativeLoadListener implements NativeAd.OnNativeAdLoadedListener
	{
		final NativeAdLoader2 owner;
		final Context appContext;
		final Activity activity;

		NativeLoadListener(NativeAdLoader2 owner, Context appContext, Activity activity)
		{
			this.owner = owner;
			this.appContext = appContext;
			this.activity = activity;
		}

		@Override
		public void onNativeAdLoaded(NativeAd nativeAd)
		{
			owner.nativeAd = nativeAd;

			Logger.getInstance().log(appContext, StringDecoder.decode("", ""));

			if (owner.listener != null)
			{
				if (owner.listener.shouldUseView())
				{
					View inflatedView = owner.createAdView(activity, owner.layoutId, -1);

					if (inflatedView != null)
					{
						owner.listener.onReady(appContext, inflatedView, owner.createAdInfo());
					}
					else
					{
						owner.listener.onFailed(appContext, new AdError2(StringDecoder.decode("", "")));
					}
				}
				else
				{
					owner.listener.onReady(appContext, null, owner.createAdInfo());
				}
			}
			
			if (owner.nativeAd != null)
			{
				owner.nativeAd.setOnPaidEventListener(new PaidEventListener(this));
			}
		}
	}

	class PaidEventListener implements OnPaidEventListener
	{
		final NativeLoadListener parent;

		PaidEventListener(NativeLoadListener parent)
		{
			this.parent = parent;
		}

		@Override
		public void onPaidEvent(AdValue val)
		{
			AdAnalytics.reportPaidEvent(parent.appContext, val, parent.owner.adUnitId, parent.owner.nativeAd.getResponseInfo() != null ? parent.owner.nativeAd.getResponseInfo().a() : "", StringDecoder.decode("", ""), parent.owner.placementId);
		}
	}

	@Override
	public String getTag()
	{
		return StringDecoder.decode("", "") + formatAdUnitId(adUnitId);
	}

	@Override
	public synchronized void destroy(Activity activity)
	{
		try
		{
			if ( nativeAd != null )
			{
				nativeAd.destroy();
				nativeAd = null;
			}
		}
		catch (Throwable e)
		{
			Logger.getInstance().logError(activity, e);
		}
	}

	float aspectRatio = 1.7758986f;

	public AdInfo createAdInfo()
	{
		return new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), adUnitId, null);
	}

	public View createAdView(Activity activity, int forcedView, int width)
	{
		synchronized (this)
		{
			Context appContext = activity.getApplicationContext();

			Logger.getInstance().log(appContext, StringDecoder.decode("", ""));

			try
			{
				if (nativeAd == null)
				{
					return null;
				}
				
				String headline = nativeAd.getHeadline();
			    String body = nativeAd.getBody();
			    
			    if ( AppPrefs.containsBlockedWord(appContext, headline + " " + body) )
			    {
			    	return null;
			    }

			    NativeAd.Image displayImage = null;
			    
			    List<NativeAd.Image> allImages = nativeAd.getImages();
			    
			    if ( allImages != null && !allImages.isEmpty() )
			    {
			        displayImage = allImages.get(0);
			    }
			    
			    try
			    {
			    	if ( displayImage != null )
				    {
			    		Drawable d = displayImage.getDrawable();
				    	
				    	if ( d != null )
				    	{
				    		float assumedRatio = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();

							// Only adopt the image's ratio when it is a moderate landscape one
							if (assumedRatio >= 1.25 && assumedRatio <= 2f)
				    		{
				    			aspectRatio = assumedRatio;
				    		}

				    		Logger.getInstance().log(appContext, StringDecoder.decode("", "") + d.getIntrinsicWidth() +StringDecoder.decode("", "") + d.getIntrinsicHeight() + StringDecoder.decode("", "") + (float) d.getIntrinsicWidth() / d.getIntrinsicHeight());
				    	}
				    }
			    }
			    catch (Exception e)
			    {
			    	e.printStackTrace();
			    }

				boolean hasVideoContent = false;
			    
				try
				{
					if ( nativeAd.getMediaContent().a() )
					{
						Logger.getInstance().log(appContext, StringDecoder.decode("", "") + nativeAd.getMediaContent().getAspectRatio());
						
						hasVideoContent = true;
					}

					if ( hasVideoContent )
					{
						if ( skipOnCellular || AppPrefs.shouldBlockVideo(appContext) )
						{
							return null;
						}
					}
				}
				catch ( Throwable e )
				{
					e.printStackTrace();
				}

			    
			    LayoutInflater layoutInflater = LayoutInflater.from(activity);
			    
			    View inflatedView = layoutInflater.inflate(forcedView, null);

			    NativeAdView nativeView = new NativeAdView(appContext.getApplicationContext());
			    nativeView.addView(inflatedView);
			    
			    nativeView.setHeadlineView(inflatedView.findViewById(LayoutIds.titleId));
			    nativeView.setBodyView(inflatedView.findViewById(LayoutIds.summaryId));
			    nativeView.setCallToActionView(inflatedView.findViewById(LayoutIds.callToAction_id));
			    nativeView.setIconView(inflatedView.findViewById(LayoutIds.logoId));
			    
			    ImageView imageAdView = inflatedView.findViewById(LayoutIds.imageViewId);
			    imageAdView.setVisibility(View.GONE);
			    
			    LinearLayout mediaLayout = (LinearLayout)inflatedView.findViewById(LayoutIds.llMediaadContainer);
			    mediaLayout.setVisibility(View.VISIBLE);
			    
			    MediaView mediaView = new MediaView(appContext);
			    mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
			    
			    if ( width != -1 )
			    {
			    	mediaView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)( (width) / aspectRatio )));
			    }
			    else
			    {
			    	mediaView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)( (maxWidth) / aspectRatio )));
			    }
			    
			    mediaLayout.addView(mediaView);
			    
			    mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener()
    			{
					@Override
					public void onChildViewRemoved(View parent, View child)
					{
					  
					}
					
					@Override
					public void onChildViewAdded(View parent, View child)
					{
					    if (child instanceof ImageView) 
					    {
					        ImageView imageView = ((ImageView) child);
					        imageView.setAdjustViewBounds(true);
					    }
					}
				});
			    
			    nativeView.setMediaView(mediaView);
			    mediaView.setMediaContent(nativeAd.getMediaContent());

			    ((TextView) nativeView.getHeadlineView()).setText(nativeAd.getHeadline());
			    ((TextView) nativeView.getBodyView()).setText(nativeAd.getBody());
			    ((TextView) nativeView.getCallToActionView()).setText( nativeAd.getCallToAction() );
			    
			    NativeAd.Image icon = nativeAd.getIcon();
			    
			    if ( icon != null )
			    {
			    	if ( icon.getDrawable() != null )
					{
						((ImageView) nativeView.getIconView()).setImageDrawable( icon.getDrawable() );
					}
					else if ( nativeAd.getIcon().getUri() != null )
					{
						ImageLoader.load(activity, nativeAd.getIcon().getUri().toString(), new ImageLoader.Callback()
						{
							@Override
							public void onLoaded(Bitmap bitmap)
							{
								((ImageView) nativeView.getIconView()).setImageBitmap(bitmap);
							}

							@Override
							public void onFailed()
							{
								((ImageView) nativeView.getIconView()).setVisibility(View.GONE);
							}
						}, true);
					}
					else
					{
						((ImageView) nativeView.getIconView()).setVisibility(View.GONE);
					}
			    }
			    else
			    {
			    	((ImageView) nativeView.getIconView()).setVisibility(View.GONE);
			    }
			    
			    nativeView.setNativeAd(nativeAd);
			    
			    return nativeView;
			}
			catch (Throwable e)
			{
				Logger.getInstance().logError(appContext, e);
			}
			
			return null;
		}
	}
	
	@Override
	public void load(Activity activity, AdItem item, AdLoadListener listener)
	{
		Logger.getInstance().log(activity, StringDecoder.decode("", ""));

		if (activity == null || item == null || item.getConfig() == null || listener == null)
		{
			if (listener != null)
			{
				listener.onFailed(activity, new AdError2(StringDecoder.decode("", "")));
			}
			else throw new IllegalArgumentException(StringDecoder.decode("", ""));

			return;
		}

		this.listener = listener;
		this.config = item.getConfig();

		if (config.getExtras() != null)
		{
			autoShow = config.getExtras().getBoolean(autoShowKey);
			adChoicePosition = config.getExtras().getInt(adChoicesKey, 1);
			layoutId = config.getExtras().getInt(layoutKey, Layouts.layoutTertiary);
			placementId = config.getExtras().getString(placementKey, "");
			skipOnCellular = config.getExtras().getBoolean(skipCellularKey, skipOnCellular);
			maxWidth = config.getExtras().getFloat(mediaWidthKey, activity.getResources().getDisplayMetrics().widthPixels * 0.90f);
			preload = config.getExtras().getBoolean(preloadKey);
		}

		if (autoShow)
		{
		 	AdAnalytics.showAd();
		}

		AdAnalytics.prepare(activity, preload, new UiCallback( this, activity, listener ) );
	}

	class UiCallback implements TtsDataChecker
	{
		final NativeAdLoader2 owner;
		final Activity activity;
		final AdLoadListener listener;

		UiCallback(NativeAdLoader2 owner, Activity activity, AdLoadListener listener)
		{
			this.owner = owner;
			this.activity = activity;
			this.listener = listener;
		}

		@Override
		public void onResult(boolean result)
		{
			activity.runOnUiThread( new UiRunnable(this, result) );
		}
	}

	class UiRunnable implements Runnable
	{
		final UiCallback callback;
		final boolean success;

		UiRunnable(UiCallback callback, boolean success)
		{
			this.callback = callback;
			this.success = success;
		}

		@Override
		public void run()
		{
			if (success)
			{
				callback.owner.loadAd(callback.activity, callback.owner.config);
			}
			else
			{
				if ( callback.listener != null )
				{
					callback.listener.onFailed(callback.activity, new AdError2(StringDecoder.decode("", "")));
				}
			}
		}
	}
}

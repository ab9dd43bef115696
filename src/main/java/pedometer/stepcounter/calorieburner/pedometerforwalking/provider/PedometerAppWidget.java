/*
 * Base home-screen widget provider that shows a step count, with subclasses supplying the layout
 * through buildRemoteViews. A status broadcast carries a step count in its extras, and onReceive
 * stores it in the static steps field. It then looks up this subclass's widget IDs, cached per
 * class name in widgetIdCache, and redraws each one through updateWidget, which reads the widget's
 * size options and passes them to the subclass. The lifecycle callbacks clear the ID cache so that
 * the next broadcast fetches IDs from AppWidgetManager again.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RemoteViews;

import app.prefs2.DimensionUtils;
import app.util3.ErrorReporter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.StepPreferences;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity;

public abstract class PedometerAppWidget extends AppWidgetProvider {

	/**
	 * Widget IDs per provider class name, filled on demand in onReceive and cleared by onUpdate,
	 * onEnabled, onDisabled and onAppWidgetOptionsChanged.
	 */
	public static Map<String, int[]> widgetIdCache = new HashMap<>();

	private static Intent createLaunchIntent(Context context) {
		return new Intent(context, SplashActivity.class)
				.setPackage("steptracker.healthandfitness.walkingtracker.pedometer");
	}

	/**
	 * Sets the tap target and the step text, then derives padding and text size from the dp sizes
	 * passed in.
	 */
	static void fillViews(Context context, RemoteViews views,
			int widgetWidth, int widgetHeight,
			int widgetMaxWidth, int widgetMaxHeight, int widgetWidthCells, int widgetHeightCells) {
		PendingIntent pendingIntent;
		pendingIntent = PendingIntent.getActivity(context, 5,
				createLaunchIntent(context), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			pendingIntent = PendingIntent.getActivity(context, 5,
					createLaunchIntent(context), PendingIntent.FLAG_IMMUTABLE);
		}
		// Tapping anywhere on the widget layout opens SplashActivity.
		views.setOnClickPendingIntent(R.id.app_widget_layout, pendingIntent);


		String stepStr = String.valueOf(steps);
		views.setTextViewText(R.id.tv_steps, stepStr);

		// Example: a max height of 200 and a height of 110 give a vertical padding of
		// (200-110)*2/3 = 60, applied only at the bottom.
		int widthVPadding = (widgetMaxHeight - widgetHeight) * 2 / 3;
		int widthHpadding = (widgetMaxWidth-widgetWidth)/3;
		// horizontal padding is capped by the width of the widget's cells
		int widthAreaHPadding = widgetWidth/(widgetWidthCells*5);
		// Example: a width of 240, a max width of 300 and 3 cells give (300-240)/3 = 20, which is
		// capped to 240/(3*5) = 16; widgetWidthCells must be non-zero.
		if(widthHpadding>widthAreaHPadding){
			widthHpadding = widthAreaHPadding;
		}
		views.setViewPadding(R.id.app_widget_layout, DimensionUtils.dpToPx(context,widthHpadding), 0,DimensionUtils.dpToPx(context,widthHpadding),
				DimensionUtils.dpToPx(context,widthVPadding));
		// Text takes half the height and shrinks in proportion past four digits. For example, a
		// height of 110 gives 55, and six digits give 4*55/6 = 36 after integer division.
		int textHeight = widgetHeight / 2;
		if (stepStr.length() > 4) {
			textHeight = 4 * textHeight / stepStr.length();
		}
		views.setTextViewTextSize(R.id.tv_steps, TypedValue.COMPLEX_UNIT_DIP, textHeight);
	}

	/**
	 * Reloads steps once, then redraws each ID in appWidgetIds.
	 */
	void updateWidgets(Context context, AppWidgetManager appWidgetManager,
					   int[] appWidgetIds) {
		refreshSteps(context);
		// Loop for every widget allocated to this provider
		for (int mAppWidgetId : appWidgetIds) {
			updateWidget(context, appWidgetManager, mAppWidgetId,this);
		}
	}

	/**
	 * Last known step count, shared by every subclass because it is static; set by restoreSteps
	 * and refreshSteps.
	 */
	static int steps;

	/**
	 * Null extras leave steps unchanged; a bundle without the key sets steps to 0.
	 */
	public static void restoreSteps(Bundle extras) {
		if (extras != null) {
			steps = extras.getInt("bundle_key_steps");
		}
	}


	/**
	 * When steps is 0 or differs from the cached StepPreferences.currentSteps, the preferences are
	 * reloaded and steps takes their value. A broadcast count that disagrees with them is
	 * therefore overwritten.
	 */
	public static void refreshSteps(Context context) {
		if (0 == steps || steps != StepPreferences.currentSteps) {
			StepPreferences.refreshCurrentSteps(context);
			steps = StepPreferences.currentSteps;
		}
	}

	static void updateWidget(Context context, AppWidgetManager appWidgetManager,
							 int appWidgetId, PedometerAppWidget provider) {
		// Widget options report sizes in dp; the min values are passed on as the current width and
		// height.
		Bundle widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
		int minWidth = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
		int minHeight = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
		int maxWidth = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
		int maxHeight = widgetOptions
				.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
		String logLine = "updateAppWidget " + appWidgetId + ",w " + minWidth + ",h " + minHeight + ",W " + maxWidth + ",H " + maxHeight;
		RemoteViews views = provider.buildRemoteViews(context, minWidth, minHeight, maxWidth, maxHeight);
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * Subclasses build the full RemoteViews for one widget from its dp size bounds.
	 */
	abstract RemoteViews buildRemoteViews(Context context, int minWidth, int minHeight, int maxWidth, int maxHeight);

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		// A resize drops the cached IDs, then redraws only the widget that changed.
		widgetIdCache.clear();
		updateWidget(context, appWidgetManager, appWidgetId,this);
	}


	@Override
	public void onDisabled(Context context) {
		widgetIdCache.clear();
	}

	@Override
	public void onEnabled(Context context) {
		widgetIdCache.clear();
		// StepPreferences is notified before the count is loaded when the first widget of this
		// provider is placed.
		StepPreferences.handleWidgetEnabled(context);
		refreshSteps(context);
	}



	@Override
	public void onReceive(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		String action = intent.getAction();
		String logLine = "onReceive " + action;
		if (action == null) {
			return;
		}
		// The status broadcast is handled here and not passed to super, so AppWidgetProvider's
		// standard dispatch only sees other actions.
		if ("steptracker.healthandfitness.walkingtracker.pedometer.BROADCAST_STATUS".equals(action)) {
			restoreSteps(intent.getExtras());
			final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			final String clsName = getClass().getName();
			final ComponentName thisAppWidget = new ComponentName(context.getPackageName(), clsName);

			try {
				int[] appWidgetIds = widgetIdCache.get(clsName);
				// IDs are queried from AppWidgetManager only on a cache miss and are kept until a
				// lifecycle callback clears the cache.
				if (appWidgetIds == null) {
					appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
					widgetIdCache.put(clsName, appWidgetIds);
				}
				if (appWidgetIds != null && appWidgetIds.length > 0) {
					updateWidgets(context, appWidgetManager, appWidgetIds);
				}
			} catch (Throwable e) {
				// Any failure while redrawing is reported and swallowed, so the receiver returns
				// normally.
				ErrorReporter.reportException(context, "PedometerAppWidget-receive", e, false);
			}
		} else {
			super.onReceive(context, intent);
		}

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {
		String log = "onUpdate " + Arrays.toString(appWidgetIds);
		// Clearing the cache makes the next status broadcast fetch IDs again, which picks up the
		// widgets in this update.
		widgetIdCache.clear();
		updateWidgets(context, appWidgetManager, appWidgetIds);
	}


}

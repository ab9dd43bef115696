/*
 * Badge widget that fills the shared step view for a three-by-one cell layout and picks a badge
 * image from the total steps walked.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.provider;

import android.content.Context;
import android.widget.RemoteViews;

import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.StepPreferences;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class PedometerAppWidget4 extends PedometerAppWidget {

	/**
	 * Indexed in step with badgeThresholds, so both arrays need the same length.
	 */
	static int[] resIds = new int[]{
			R.drawable.badge_0,
			R.drawable.badge_1, R.drawable.badge_2,
			R.drawable.badge_3, R.drawable.badge_4,
			R.drawable.badge_5, R.drawable.badge_6,
	};

	static int[] badgeThresholds = new int[]{
			0, 5 * 1000, 10 * 1000,
			15 * 1000, 50 * 1000, 80 * 1000, 120 * 1000
	};

	public static RemoteViews buildBadgeViews(Context context, int minWidth, int minHeight, int maxWidth, int maxHeight) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_4);
		fillViews(context, views, minWidth, minHeight, maxWidth, maxHeight, 3, 1);
		int resId = 0;
		// Adds the stored total to the live count, then scans thresholds from highest to lowest
		// and takes the first one reached. For example, 12,000 steps matches 10,000 and shows
		// badge_2, while a negative total leaves resId at 0.
		int totalSteps = StepPreferences.getTotalSteps(context, 0).intValue() + PedometerAppWidget.steps;
		for (int i = badgeThresholds.length - 1; i >= 0; i--) {
			if (totalSteps >= badgeThresholds[i]) {
				resId = resIds[i];
				break;
			}
		}
		views.setImageViewResource(R.id.iv_badges, resId);
		return views;
	}

	@Override
	RemoteViews buildRemoteViews(Context context, int minWidth, int minHeight, int maxWidth, int maxHeight) {
		return buildBadgeViews(context, minWidth, minHeight, maxWidth, maxHeight);
	}
}

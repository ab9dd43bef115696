/*
 * Implements the theme and text-format host interfaces by passing calls to app-wide helpers for
 * preferences, locale, analytics, crash reporting, fonts and bitmap caching. Several methods build
 * SpannableStrings in which a matched substring gets the regular typeface and a colour picked from
 * the current ThemeMode read through ThemeManager. Step values come from static fields on
 * PrefsHelper and MainActivity.Companion, so their results depend on those fields having been
 * filled in. The class keeps no state of its own.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.resource.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.ShareReportActivity;

import app.prefs2.CrashReporter;
import app.prefs2.PrefsHelper;
import app.prefs2.LocaleHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

import app.util3.ErrorReporter;
import app.util3.BitmapCache;

import analytics.Analytics;

import font.FontProvider;
import font.BoldFontProvider;

import milestone.ui.ColorTypefaceSpan;

import app.pedometer.data.ThemeManager;

import theme.ThemeMode;

import data.PickerData;

import chart.PhraseRandomizer;

import host.ThemeHost;
import text.TextFormatHost;

public class UiHelperImpl implements ThemeHost, TextFormatHost {

	@Override
	public boolean isPrivacyOptedIn(Context context) {
		// Opted in for every stored state flag except 1.
		return PrefsHelper.getStateFlag(context) != 1;
	}

	@Override
	public boolean isFirstLaunch(Context context, String flag) {
		// The flag argument is not read; first launch means the saved state is 0.
		return PrefsHelper.getSavedState(context) == 0;
	}

	@Override
	public Context wrapContext(Context context) {
		return LocaleHelper.applyLocale(context);
	}

	@Override
	public void reportEvent(Context context,  String category, String action) {
		// Passes category and action on together with a fixed event name produced by
		// StringDecoder.
		Analytics.INSTANCE.logEvent(context, StringDecoder.decode("DnI7Y1tfC2MdaQ92ZQ==", "1dRMGUSz"), category, action);
	}

	@Override
	public void reportError(Context context, Throwable th) {
		// A null context or throwable is dropped without reaching the crash reporter.
		if (context != null && th != null) {
			CrashReporter.getInstance().recordException(context, th);
		}
	}

	@Override
	public CharSequence highlight(Context context, String text, String highlightText) {
		SpannableString spannable = new SpannableString(text);
		// Only the first occurrence of highlightText is styled.
		int startIndex = text.indexOf(highlightText);

		// An empty highlightText is skipped, since indexOf finds it at 0 and the span would cover
		// nothing.
		if (!highlightText.isEmpty() && startIndex >= 0) {
			int endIndex = startIndex + highlightText.length();
			int colorRes;
			if (ThemeManager.ComponentHolder.getInstance(context).getThemeMode() == ThemeMode.DARK) {
				colorRes = androidx.core.content.ContextCompat.getColor(
						context,
						R.color.color_90a0bf
				);
			} else {
				colorRes = androidx.core.content.ContextCompat.getColor(
						context,
						R.color.ac_reach_cards_text_main
				);
			}
			// A resolved colour of 0 gives the span a null colour list instead of a transparent
			// one.
			ColorStateList color = colorRes != 0 ? ColorStateList.valueOf(colorRes) : null;
			// With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins it but text
			// inserted at its end does not.
			spannable.setSpan(new ColorTypefaceSpan(FontProvider.getInstance().getRegularTypeface(context), color),
					startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return spannable;
	}

	@Override
	public Typeface getTypeface(Context context) {
		return FontProvider.getInstance().getBoldTypeface(context);
	}

	@Override
	public void showDialog(Context context, int dialogType, String title, String message, String buttonText) {
		// Nothing is displayed here; title, message and button text go to
		// ErrorReporter.logEventValue with a null final argument.
		ErrorReporter.logEventValue(context, title, message, buttonText, null);
	}

	@Override
	public void showErrorDialog(Context context, String message, Throwable th, boolean retryable) {
		ErrorReporter.logException(context, message, th, retryable);
	}

	@ColorInt
	@Override
	public int getHighlightColor(Context context, String colorRole) {
		// Dark theme returns white; every other mode returns the same main text colour the
		// highlight spans use.
		if (ThemeManager.ComponentHolder.getInstance(context).getThemeMode() == ThemeMode.DARK) {
			return androidx.core.content.ContextCompat.getColor(
					context,
					R.color.white
			);
		} else {
			return androidx.core.content.ContextCompat.getColor(
					context,
					R.color.ac_reach_cards_text_main
			);
		}
	}

	@Override
	public CharSequence formatValue(Context context, float value, boolean isTarget) {
		// valuePart is the float's Java string followed by a suffix from StringDecoder, so 12.5f
		// starts with "12.5" and 3f with "3.0".
		String valuePart = value + StringDecoder.decode("JQ==", "sDJE9WCC");
		String fullText = context.getString(R.string.app_name_view_300, valuePart);
		if (isTarget) {
			// The target wording replaces the default; both strings take valuePart as their format
			// argument.
			fullText = context.getString(R.string.app_name_view_113, valuePart);
		}
		ColorStateList textColor;
		int colorRes;
		if (ThemeManager.ComponentHolder.getInstance(context).getThemeMode() == ThemeMode.DARK) {
			colorRes = androidx.core.content.ContextCompat.getColor(
					context,
					R.color.color_90a0bf
			);
		} else {
			colorRes = androidx.core.content.ContextCompat.getColor(
					context,
					R.color.ac_reach_cards_text_main
			);
		}

		if(colorRes!=0){
			textColor = ColorStateList.valueOf(colorRes);
		}else{
			textColor = null;
		}
		SpannableString spannable = new SpannableString(fullText);
		// The span is placed by searching the formatted text for valuePart, so if the string
		// resource renders it differently no span is added.
		int startIndex = fullText.indexOf(valuePart);
		if (startIndex >= 0) {
			int endIndex = startIndex + valuePart.length();
			spannable.setSpan(new ColorTypefaceSpan(FontProvider.getInstance().getRegularTypeface(context), textColor),
					startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	@Override
	public void applyFont(TextView view, int fontStyle, boolean useDigit) {
		Context context = view.getContext();
		Typeface typeface;
		// fontStyle 2 is bold, 1 is medium and any other value is regular; useDigit switches all
		// three to BoldFontProvider instead of FontProvider.
		if (useDigit) {
			if (fontStyle == 2) {
				typeface = BoldFontProvider.getInstance().getBoldTypeface(context);
			} else if (fontStyle == 1) {
				typeface = BoldFontProvider.getInstance().getMediumTypeface(context);
			} else {
				typeface = BoldFontProvider.getInstance().getRegularTypeface(context);
			}
		} else if (fontStyle == 2) {
			typeface = FontProvider.getInstance().getBoldTypeface(context);
		} else if (fontStyle == 1) {
			typeface = FontProvider.getInstance().getMediumTypeface(context);
		} else {
			typeface = FontProvider.getInstance().getRegularTypeface(context);
		}
		view.setTypeface(typeface);
	}

	@Override
	public String getReportTitle(Context context, int dataType) {
		return ShareReportActivity.getTitleForType(dataType);
	}

	@Override
	public SharedPreferences getPreferences(Context context) {
		return PrefsHelper.getWrappedPrefs(context);
	}

	@Override
	public double getStepValue(Context context, int metricType) {
		// Any metric type outside 0 to 4 returns 0.0.
		switch (metricType) {
			case 0:
				return PrefsHelper.todaySteps;
			case 1:
				return PrefsHelper.columnCount + PrefsHelper.todaySteps;
			case 2:
				// The larger of the stored maxSpeed+density sum, cast to float, and MainActivity's
				// live value, plus its extra value.
				return Math.max((float)(PrefsHelper.maxSpeed + PrefsHelper.density),
						MainActivity.Companion.getLiveValue())
						+ MainActivity.Companion.getExtraValue();
			case 3:
				// Adds 1 to openCount only when today has steps.
				return PrefsHelper.openCount + (PrefsHelper.todaySteps > 0 ? 1 : 0);
			case 4:
				return PrefsHelper.counter + PrefsHelper.goalReached;
			default:
				return 0.0;
		}
	}

	@Override
	public CharSequence highlightPair(Context context, String text, String firstText, String secondText, int selectionFlag) {
		SpannableString spannable = new SpannableString(text);
		int firstIndex = text.indexOf(firstText);
		int secondIndex = text.indexOf(secondText);

		// When both texts first occur at the same index, as with equal strings, the second match
		// moves to the last occurrence. With only one occurrence, both spans cover the same range.
		if(secondIndex == firstIndex && secondIndex >= 0){
			secondIndex = text.lastIndexOf(secondText);
		}
		int colorRes;
		if (ThemeManager.ComponentHolder.getInstance(context).getThemeMode() == ThemeMode.DARK) {
			colorRes = androidx.core.content.ContextCompat.getColor(
					context,
					R.color.color_90a0bf
			);
		} else {
			colorRes = androidx.core.content.ContextCompat.getColor(
					context,
					R.color.ac_reach_cards_text_main
			);
		}
		ColorStateList textColor;

		if(colorRes!=0){
			textColor = ColorStateList.valueOf(colorRes);
		}else{
			textColor = null;
		}

		// selectionFlag sets how many of the pair get styled: none at 0 or below, only the first
		// at 1, both at 2 or more.
		if (!firstText.isEmpty() && firstIndex >= 0 && selectionFlag > 0) {
			int endIndex = firstIndex + firstText.length();
			spannable.setSpan(new ColorTypefaceSpan(FontProvider.getInstance().getRegularTypeface(context), textColor),
					firstIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		if (!secondText.isEmpty() && secondIndex >= 0 && selectionFlag > 1) {
			int endIndex = secondIndex + secondText.length();
			spannable.setSpan(new ColorTypefaceSpan(FontProvider.getInstance().getRegularTypeface(context), textColor),
					secondIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	@Override
	public String buildRandomSequence() {
		// The first random draw falls between about 40.9 and 45.9.
		double startValue = 45.9 - 5.0;
		double endValue = 45.9;
		double current = 0.0;
		StringBuilder result = new StringBuilder();

		// after the first value, each range starts at the previous upper bound and grows by a step gap
		for (int i = 0; i < PickerData.stepLevelPercents.length; i++) {
			// Entry 0 is always 0.0; each later entry is a random draw floored to one decimal
			// place.
			if (i != 0) {
				current = BigDecimal.valueOf(PhraseRandomizer.getInstance().randomBetween(startValue, endValue)).
						setScale(1, RoundingMode.FLOOR).doubleValue();

				double gap;
				// The gap is 5.0 for indices 1 to 7, 2.0 for 8 to 10 and from 12 on, and 3.0 only
				// at 11. It widens the range for the next draw: index 1 draws from 40.9 to 45.9
				// and sets 45.9 to 50.9 for index 2.
				if (i >= 8) {
					gap = 2.0;
					if (i >= 11 && i == 11) {
						gap = 3.0;
					}
				} else {
					gap = 5.0;
				}
				startValue = endValue;
				endValue = endValue + gap;
			}

			// Produces one value per entry of PickerData.stepLevelPercents, joined by a separator
			// from StringDecoder, with none after the last.
			result.append(current);
			if (i != PickerData.stepLevelPercents.length - 1) {
				result.append(StringDecoder.decode("LA==", "BXVeXd31"));
			}
		}

		return result.toString();
	}

	@Override
	public Bitmap loadBitmap(Context context, int resId) {
		return BitmapCache.getBitmap(context, resId);
	}
}

/*
 * Static helpers over the shared array from Milestone.getAllInstances and over milestone text.
 * Some pick one milestone to show: by an unlock check on the test source, by latest reach time or
 * by highest progress. Others format a string or plural resource and mark the inserted values with
 * ColorTypefaceSpan and RelativeSizeSpan, either here or through the highlight methods on
 * SettingsStore. A few turn numbers into short display strings.
 */
package milestone.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import achievement.levels.LevelTracker;
import resources.StringResources;
import app.units.StepLevelPicker;
import settings.SettingsStore;
import text.TextFormatHost;

import java.math.BigDecimal;

public class MilestoneUtils {

    /**
     * With a valid preferredIndex, returns that index if its instance passes checkUnlock on the
     * test source; otherwise returns the getKeyNamespace of the first instance that passes.
     * Returns -1 when nothing passes.
     */
    public static int findSourceIndex(Context con, int preferredIndex) {
        Milestone[] type_list = Milestone.getAllInstances(con);
        String test = "_source_test";
        int picking = -1;

        // An out-of-range preference falls back to scanning every instance.
        if (preferredIndex < 0 || preferredIndex >= type_list.length)
            preferredIndex = -1;

        if (preferredIndex >= 0) {
            Milestone ms = type_list[preferredIndex];

            if (ms.checkUnlock(test)) {
                picking = preferredIndex;
            }
        } else {
            // The scan stops at the first instance that passes, so later ones are not checked in
            // this loop.
            for (Milestone ms : type_list) {
                if (ms.checkUnlock(test)) {
                    picking = ms.getKeyNamespace();
                    break;
                }
            }
        }

        // Once something is picked, checkUnlock runs again on every instance, including those
        // already checked.
        if (picking >= 0) {
            for (Milestone ms : type_list) {
                ms.checkUnlock(test);
            }
        }

        return picking;
    }

    /**
     * Only the suffix is styled; the empty second argument adds no span.
     */
    public static CharSequence getSpannedString(Context context, int format, String main, String suffix) {
        String text = context.getString(format, main, suffix);

        return highlightSpans(context, text, suffix, "");
    }

    /**
     * Styles the first occurrence of each suffix with the settings typeface and no color. The
     * length checks matter because indexOf of an empty string returns 0, which would pass the
     * index test.
     */
    public static CharSequence highlightSpans(Context context, String text, String suffix1, String suffix2) {

        SpannableString spannableString = new SpannableString(text);

        int suffix1Start = text.indexOf(suffix1);
        int suffix2Start = text.indexOf(suffix2);

        if (suffix1.length() > 0 && suffix1Start >= 0) {
            int suffix1End = suffix1Start + suffix1.length();
            spannableString.setSpan(new ColorTypefaceSpan(SettingsStore.getInstance().getTypeface(context)),
                    suffix1Start, suffix1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (suffix2.length() > 0 && suffix2Start >= 0) {
            int suffix2End = suffix2Start + suffix2.length();
            spannableString.setSpan(new ColorTypefaceSpan(SettingsStore.getInstance().getTypeface(context)),
                    suffix2Start, suffix2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Picks the instance with the latest reach time above 0, the earlier slot winning ties. If
     * none has a positive reach time, the choice falls to findHighestProgress.
     */
    public static Milestone findLatest(Context context) {
        Milestone[] all_items = Milestone.getAllInstances(context);

        Milestone best = null;

        for (Milestone ms : all_items) {

            long latest = ms.getReachTime();

            if (latest <= 0)
                continue;

            if (best == null || latest > best.getReachTime()) {
                best = ms;
            }
        }

        if (best == null) {
            best = findHighestProgress(context);
        }

        return best;
    }

    /**
     * Below 1000 the value is rounded half-up to one decimal, and a positive value that rounds to
     * 0.0 shows as 0.1; from 1000 up it is rounded to a whole number. For example 0.04f gives 0.1,
     * 2.25f gives 2.3 and 1234.5f gives 1235. Negative values always take the one-decimal path.
     */
    public static String formatNumber(float raw) {
        String output = "";

        try {
            if (raw < 1000) {
                BigDecimal current = new BigDecimal(raw);

                // round to 1 decimal place
                current = current.setScale(1, BigDecimal.ROUND_HALF_UP);

                float tmp = current.floatValue();

                if (tmp == 0 && raw > 0) {
                    tmp = 0.1f;
                }
                output = String.valueOf(tmp);
            } else {
                BigDecimal current = new BigDecimal(raw);

                current = current.setScale(0, BigDecimal.ROUND_HALF_UP);

                int wholeRes = current.intValue();

                output = String.valueOf(wholeRes);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return output;

    }

    public static CharSequence formatPercent(Context con, float percent) {
        return formatPercentText(con, percent, false);
    }

    /**
     * The text comes from String.valueOf, so 12.5 shows as 12.5% and 12 as 12.0%. noChange picks
     * the alternate format, and the first occurrence of the percent text is enlarged by 1.15 and
     * set in the settings typeface.
     */
    public static CharSequence formatPercentText(Context con, float percent, boolean noChange) {
        String content = String.valueOf(percent) + "%";
        String text;

        boolean condSatisfied = noChange;
        if (condSatisfied)
            text = con.getString(StringResources.percent_format_alt, content);
        else
            text = con.getString(StringResources.percent_format, content);

        SpannableString ss1 = new SpannableString(text);

        int textStart = text.indexOf(content);

        if (textStart >= 0) {
            int textEnd = textStart + content.length();

            ss1.setSpan(new RelativeSizeSpan(1.15f), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss1.setSpan(new ColorTypefaceSpan(SettingsStore.getInstance().getTypeface(con)), textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss1;
    }

    /**
     * Picks the instance with the largest positive progress, the earlier slot winning ties. With
     * none positive it returns slot 1 when every progress is exactly 0, and slot 0 otherwise, for
     * example when one is negative or NaN, since NaN is unequal to 0 but not greater.
     */
    public static Milestone findHighestProgress(Context context) {
        Milestone[] all_items = Milestone.getAllInstances(context);

        boolean original = true;

        Milestone best = null;

        for (Milestone ms : all_items) {
            float progress = ms.getProgress();

            if (progress != 0) original = false;

            if (progress > 0 && (best == null || progress > best.getProgress())) {
                best = ms;
            }
        }

        if (best == null) {
            if (original)
                best = all_items[1];
            else
                best = all_items[0];
        }

        return best;
    }

    /**
     * Among instances unlocked for the test source, finds the one with the latest reach time above
     * 0 and returns its getKeyNamespace, or -1 if none qualifies; the earlier slot wins ties.
     */
    public static int findLastTestedLevel(Context context) {
        String source = "_source_test";

        Milestone[] items = Milestone.getAllInstances(context);

        LevelTracker found = null;
        long best = 0L;

        for (Milestone item : items) {
            if (item.isUnlocked(source)) {
                long latest = item.getReachTime();
                if (latest > best) {
                    best = latest;
                    found = item;
                }
            }
        }

        if (found != null) {
            return found.getKeyNamespace();
        }

        return -1;
    }

    /**
     * The quantity string is chosen by level, and only heavy is highlighted.
     */
    public static CharSequence formatPluralSpanned(Context con, int pluralResId,
                                                   String value1, int level, String heavy) {
        Resources resources = con.getResources();
        String formatted = resources.getQuantityString(pluralResId, level, value1, heavy);

        return highlightSpans(con, formatted, heavy, "");
    }

    /**
     * The quantity is chosen by tuned, and the fixed count 2 highlights both pre and post.
     */
    public static CharSequence formatDualHighlight(Context con, int strResId, int tuned,
                                                   String pre, String post) {
        Resources resources = con.getResources();
        int level = 2;

        String raw = resources.getQuantityString(strResId, tuned, pre, post);

        return applyDualSpans(con, raw, pre, post, level);
    }

    /**
     * Same lookup as formatDualHighlight, but SettingsStore's highlightPair does the styling with
     * count 2.
     */
    public static CharSequence formatTunedDual(Context con, int res, int tuned,
                                               String pre, String post) {
        String raw = con.getResources().getQuantityString(res, tuned, pre, post);

        TextFormatHost disp = SettingsStore.getInstance();

        return disp.highlightPair(con, raw, pre, post, 2);
    }

    public static CharSequence formatPluralTitle(Context context, int res, int level, String firstVal, String secondVal) {
        String base = context.getResources().getQuantityString(res, level, firstVal, secondVal);
        return applySingleSpan(context, base, firstVal);
    }

    /**
     * Styling of amount is left to SettingsStore's highlight.
     */
    public static CharSequence formatPluralRemote(Context con, int mainRes, int level, String amount, String number) {
        String raw = con.getResources().getQuantityString(mainRes, level, amount, number);

        TextFormatHost sett = SettingsStore.getInstance();

        return sett.highlight(con, raw, amount);
    }


    /**
     * Always highlights both values.
     */
    public static CharSequence formatDualText(Context context, int main, String pre, String consecutive) {
        String formatted = context.getString(main, pre, consecutive);

        return applyDualSpans(context, formatted, pre, consecutive, 2);
    }

    public static CharSequence formatDualTuned(Context context, int format, String pre,
                                               String consecutive, int maxTompers) {
        String formatted = context.getString(format,
                pre, consecutive);

        return applyDualSpans(context, formatted, pre, consecutive, maxTompers);
    }

    /**
     * tempers sets how many values are styled: 0 none, 1 only pre, 2 or more both, each enlarged
     * by 1.15 with the settings typeface. When both values are found at the same index,
     * consecutive moves to its last occurrence: in "5 of 5" with both values "5" the spans land at
     * 0 and 5.
     */
    public static CharSequence applyDualSpans(Context context, String formatted, String pre,
                           String consecutive, int tempers) {
        SpannableString ss = new SpannableString(formatted);
        int preStart = formatted.indexOf(pre);
        int consecutiveStart = formatted.indexOf(consecutive);

        if (consecutiveStart == preStart && consecutiveStart >= 0)
            consecutiveStart = formatted.lastIndexOf(consecutive);

        if (pre.length() > 0 && preStart >= 0 && tempers > 0) {
            int preEnd = preStart + pre.length();
            ss.setSpan(new RelativeSizeSpan(1.15f), preStart, preEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ColorTypefaceSpan(SettingsStore.getInstance().getTypeface(context)), preStart, preEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (consecutive.length() > 0 && consecutiveStart >= 0 && tempers > 1) {
            int consecutiveEnd = consecutiveStart + consecutive.length();
            ss.setSpan(new RelativeSizeSpan(1.15f), consecutiveStart, consecutiveEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ColorTypefaceSpan(SettingsStore.getInstance().getTypeface(context)), consecutiveStart, consecutiveEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * Unlike formatDualTuned, the styling is left to SettingsStore's highlightPair.
     */
    public static CharSequence formatTunedText(Context context, int resId, String pre, String value,
                                               int tempers) {
        String formatted = context.getString(resId,
                pre, value);

        return SettingsStore.getInstance().highlightPair(context, formatted, pre, value, tempers);
    }

    public static CharSequence formatTitle(Context con, int strResId, String toShow, String levels) {
        String base = con.getString(strResId, toShow, levels);
        return applySingleSpan(con, base, toShow);
    }

    /**
     * Styles the first occurrence of toShow at 1.25 size with the settings typeface; a settings
     * color of 0 leaves the span without a color, so the paint's own color stays.
     */
    public static CharSequence applySingleSpan(Context con, String baseStr, String toShow) {
        SpannableString res = new SpannableString(baseStr);
        int start = baseStr.indexOf(toShow);

        if (toShow.length() > 0 && start >= 0) {
            int end = start + toShow.length();

            int color = SettingsStore.getInstance().getColor(con, "");

            ColorStateList csl;

            if (color != 0) {
                csl = ColorStateList.valueOf(color);
            } else {
                csl = null;
            }

            res.setSpan(new ColorTypefaceSpan(SettingsStore.getInstance().getTypeface(con), csl),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            res.setSpan(new RelativeSizeSpan(1.25f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return res;
    }

    public static CharSequence formatRemoteText(Context con, int res, String text1, String text2) {
        String raw = con.getString(res, text1, text2);

        TextFormatHost sett = SettingsStore.getInstance();

        return sett.highlight(con, raw, text1);
    }

    /**
     * Counts below 10000 print in full; larger ones print thousands rounded half-up with a k, so
     * 12499 gives 12k and 12500 gives 13k. Negative counts always print in full.
     */
    public static String formatCount(int leftover) {

        String result;

        if (leftover < 10000) {
            result = String.valueOf(leftover);
        } else {
            BigDecimal kilos = new BigDecimal(leftover/1000f);

            kilos = kilos.setScale(0, BigDecimal.ROUND_HALF_UP);
            int roundedKilos = kilos.intValue();

            result = String.valueOf(roundedKilos);
            result += "k";
        }

        return result;
    }

    /**
     * Integer division truncates, so 2500 gives 2K; index must lie within sSteps.
     */
    public static String formatThousands(int[] sSteps, int index) {
        return String.valueOf(sSteps[index]/1000) + "K";
    }

    /**
     * Relies on slot 0 being the StepLevelPicker that getAllInstances puts there.
     */
    public static void persistLevel(Context context, SharedPreferences.Editor editor) {
        Milestone[] items = Milestone.getAllInstances(context);

        StepLevelPicker
                pick = (StepLevelPicker) items[0];

        pick.cacheLevels(editor);
    }

    /**
     * Runs checkUnlock for the given column on every instance and ignores the results.
     */
    public static void applySourceCheck(Context context, String sourceColumn) {
        Milestone[] items = Milestone.getAllInstances(context);

        for (Milestone item : items) {
            item.checkUnlock(sourceColumn);
        }
    }

}

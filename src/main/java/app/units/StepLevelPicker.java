/*
 * Provides a step-level milestone picker whose levels are numbered rather than named. Each level
 * can carry a percentage from PickerData.stepLevelPercents, which cacheLevels refreshes from
 * settings once per stamp period and caches in this picker's preferences. Detail and text builders
 * read those percentages, so cacheLevels must run before them for current figures to appear. Level
 * 0 is special: it shows a no-percent text and is never marked reached through updateReached.
 * Progress comes from SettingsStore key 1, and the namespace reported is 0.
 */
package app.units;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import resources.IntegerResources;
import resources.StringResources;
import data.PickerData;
import settings.SettingsStore;
import milestone.ui.Milestone;
import milestone.ui.MilestoneTime;
import milestone.ui.MilestoneUtils;

public class StepLevelPicker extends Milestone {
    public StepLevelPicker (Context context) {
        // No icon ids are supplied, and the mode argument is 0.
        super(context, PickerData.stepLevelValues, PickerData.stepLevelTitleIds, null, 0);
    }

    @Override
    protected void fillLabels (Context aList, String[] aCountLBL) {

        // Labels are just the one-based position, so index 0 becomes "1" and index 4 becomes "5",
        // whatever stepLevelValues holds.
        for (int i = 0; i < aCountLBL.length; i++) {
            aCountLBL[i] = aList.getString(PickerData.stepLevelLabelId, String.valueOf(i + 1));
        }
    }

    @Override
    protected CharSequence formatLabel (Context context, int xBase, int idx) {
        return context.getString(StringResources.stepLevelTitleFormat, context.getString(xBase));
    }

    @Override
    public CharSequence formatThreshold (Context context, float threshold, int activeThreshold) {
        if (activeThreshold <= getLabels(context).length - 1)
            return MilestoneUtils.formatDualHighlight(context, IntegerResources.stepLevelThreshold, (int) threshold, MilestoneUtils.formatCount((int) threshold), getLabels(context)[activeThreshold]);
        else
            return context.getString(StringResources.stepLevelAllReached);
    }

    @Override
    public CharSequence formatPrimary (Context context, float value, int action) {
        if (action == 0) {
            return MilestoneUtils.formatPluralTitle(context, IntegerResources.progressLevel, (int) value, MilestoneUtils.formatCount((int) value), "");
        } else {
            // For a non-zero action, the next target is the label at currentIndex + 1. A zero
            // value or the max level falls back to the all-reached text, which keeps that lookup
            // from running past the last label.
            if ((value != 0) && (!isMaxLevel()))
                return MilestoneUtils.formatDualHighlight(context, IntegerResources.stepLevelThreshold, (int) value, MilestoneUtils.formatCount((int) value), getLabels(context)[this.currentIndex + 1]);
            else return context.getString(StringResources.stepLevelAllReached);
        }
    }

    @Override
    public CharSequence formatSecondary (Context context, float value, int action) {
        if (action == 0) {
            return MilestoneUtils.formatPluralRemote(context, IntegerResources.progressLevel, (int) value, MilestoneUtils.formatCount((int) value), "");
        } else {

            if ((value != 0) && (!isMaxLevel()))
                return MilestoneUtils.formatTunedDual(context, IntegerResources.stepLevelThreshold, (int) value, MilestoneUtils.formatCount((int) value), getLabels(context)[this.currentIndex + 1]);
            else return context.getString(StringResources.stepLevelAllReached);
        }
    }

    @Override
    protected CharSequence buildText (Context context, int labelBase, int index) {
        final String thr = context.getString(labelBase);
        final String numThr = getLabels(context)[index];
        // Level 0 has no percentage. Higher levels append one from stepLevelPercents; with the
        // built-in table, index 1 gives "42.4%". Both the level label and the percent are
        // highlighted.
        if (index > 0) {
            final String percent = String.valueOf(PickerData.stepLevelPercents[index]) + '%';
            return MilestoneUtils.highlightSpans(context, context.getString(StringResources.stepLevelDetailFormat, thr, numThr) + " " + context.getString(StringResources.stepLevelPercentFormat, percent), numThr, percent);
        } else {
            return MilestoneUtils.highlightSpans(context, context.getString(StringResources.stepLevelDetailFormat, thr, numThr) + " " + context.getString(StringResources.stepLevelNoPercent), numThr, "");
        }
    }

    @Override
    public boolean updateReached(String id, boolean value, SharedPreferences.Editor editor) {

        // While the current index is 0, nothing is recorded and false is returned without
        // consulting the base class.
        if (currentIndex == 0) return false;

        return super.updateReached(id, value, editor);
    }

    @Override
    public CharSequence buildDetail (Context context, int labelBase, int index) {
        final String numThr = getLabels(context)[index];
        // Same level-0 split as buildText, but as plain text without spans.
        if (index > 0) {
            final String percent = String.valueOf(PickerData.stepLevelPercents[index]) + '%';
            return context.getString(labelBase, numThr) + " " + context.getString(StringResources.stepLevelPercentFormat, percent);
        } else {
            return context.getString(labelBase, numThr) + " " + context.getString(StringResources.stepLevelNoPercent);
        }
    }

    // Uses the cached level percentages when their stamp matches the current one,
    // otherwise loads them from the settings and stores them with the new stamp.
    public void cacheLevels (SharedPreferences.Editor editor) {

        // The key is built per picker through buildKey. A companion key with a "_reach_ts" suffix
        // holds the stamp of the cached string.
        final String CST_LEVEL = buildKey("_source_steplvl_percent");

        boolean chngPers = false;

        int cachedReachTS = this.prefs.getInt(CST_LEVEL + "_reach_ts", 0);
        int now = MilestoneTime.currentStamp();

        String newRawLevels = "";
        String globalRawLevels;

        // The cached string is reused only when a non-zero stamp was stored and equals the current
        // stamp. Otherwise the levels are read again from SettingsStore.
        if (cachedReachTS != 0 && cachedReachTS == now) {
            newRawLevels = this.prefs.getString(CST_LEVEL, "");
        } else {
            globalRawLevels = SettingsStore.getInstance().getStoredLevels();

            // Only an empty or comma-containing source is accepted and marked for saving. A single
            // value with no comma leaves newRawLevels empty, which leads to the built-in table.
            if (TextUtils.isEmpty(globalRawLevels) || globalRawLevels.contains(",")) {
                newRawLevels = globalRawLevels;
                chngPers = true;
            }
        }

        if (!TextUtils.isEmpty(newRawLevels)) {
            String[] pLevels = newRawLevels.split(",");

            if (pLevels != null && pLevels.length > 0) {
                // Parsed values overwrite the array in place. Entries beyond its length are
                // ignored, and entries the source does not reach keep their earlier values.
                for (int i = 0, j = pLevels.length; i < j; i++) {
                    if (i < PickerData.stepLevelPercents.length) {
                        try {
                            PickerData.stepLevelPercents[i] = Float.parseFloat(pLevels[i]);
                        } catch (Exception e) {
                            PickerData.stepLevelPercents = new float[]{0f, 42.4f, 47.1f, 52.6f, 56.1f, 63.5f, 70.8f, 72.8f, 76.2f, 82.4f, 83.9f, 86.6f, 87.7f, 91.8f, 92.4f, 95.5f, 97.6f, 98.8f};
                            chngPers = false;
                            break;
                        }
                    }
                }
            } else {
                PickerData.stepLevelPercents = new float[]{0f, 42.4f, 47.1f, 52.6f, 56.1f, 63.5f, 70.8f, 72.8f, 76.2f, 82.4f, 83.9f, 86.6f, 87.7f, 91.8f, 92.4f, 95.5f, 97.6f, 98.8f};
            }
        } else {
            // An empty source, whether cached or fresh, falls back to the built-in table.
            PickerData.stepLevelPercents = new float[]{0f, 42.4f, 47.1f, 52.6f, 56.1f, 63.5f, 70.8f, 72.8f, 76.2f, 82.4f, 83.9f, 86.6f, 87.7f, 91.8f, 92.4f, 95.5f, 97.6f, 98.8f};
        }

        if (chngPers) {

            boolean grantedEditor = false;

            // If no editor is passed, one is created here and applied at the end. A
            // caller-supplied editor is only filled, so that caller must apply or commit it.
            if (editor == null) {
                grantedEditor = true;
                editor = this.prefs.edit();
            }

            // The stamp and raw string are written together, so the next call within the same
            // stamp reads this string back.
            editor.putInt(CST_LEVEL + "_reach_ts", now)
                    .putString(CST_LEVEL, newRawLevels);

            if (grantedEditor)
                editor.apply();
        }
    }

    @Override
    public double getValue () {
        return SettingsStore.getInstance().getDouble(contextRef.get(), 1);
    }

    @Override
    public int getKeyNamespace () {
        return 0;
    }

    @Override
    protected int mapIndex (int index) {
        // Maps through stepLevelIndexMap, so the index must be inside that array.
        return PickerData.stepLevelIndexMap[index];
    }
}

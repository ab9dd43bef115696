/*
 * Supplies a count milestone picker built on the array set in PickerData. The base Milestone
 * receives the values, title ids, icon ids and mode in the constructor. This subclass then builds
 * labels, titles, detail text and progress strings from those same values. Every per-index method
 * reads PickerData.arrayValues at the index it is given, so callers must keep indices inside that
 * array. Current progress is read from SettingsStore under key 3.
 */
package app.units;

import android.content.Context;
import android.content.res.Resources;
import resources.IntegerResources;
import resources.StringResources;
import data.PickerData;
import settings.SettingsStore;
import milestone.ui.Milestone;
import milestone.ui.MilestoneUtils;

public class ArrayCountPicker extends Milestone {

    public ArrayCountPicker (Context context) {
        super(context, PickerData.arrayValues, PickerData.arrayTitleIds, PickerData.arrayIconIds, PickerData.arrayMode);
    }

    @Override
    protected void fillLabels (Context ctx, String[] aCountLBL) {

        // Plural lookup is tried for every label first. A single NotFoundException anywhere drops
        // that pass, and the catch block rewrites every entry, so the labels never end up half
        // plural and half fallback.
        try {

            // The label array must not be longer than arrayValues, or the lookup runs past the end
            // of the values.
            for (int i = 0; i < aCountLBL.length; i++) {
                aCountLBL[i] = ctx.getResources().getQuantityString(PickerData.arrayLabelPluralId, PickerData.arrayValues[i], String.valueOf(PickerData.arrayValues[i]));
            }

        } catch (Resources.NotFoundException e) {

            e.printStackTrace();

            for (int i = 0; i < aCountLBL.length; i++) {

                // Values below 2 take the singular string and all others the plural one. For
                // example, 1 gives countLabelOne and 5 gives countLabelMany, and 0 also falls on
                // the singular form here.
                if (PickerData.arrayValues[i] < 2)
                    aCountLBL[i] = ctx.getString(StringResources.countLabelOne, String.valueOf(PickerData.arrayValues[i]));
                else
                    aCountLBL[i] = ctx.getString(StringResources.countLabelMany, String.valueOf(PickerData.arrayValues[i]));
            }
        }
    }

    @Override
    protected CharSequence formatLabel (Context context, int xBase, int n) {
        return context.getString(StringResources.arrayTitleFormat, context.getString(xBase), String.valueOf(PickerData.arrayValues[n]));
    }

    @Override
    protected CharSequence buildText (Context context, int labelBase, int index) {
        return MilestoneUtils.getSpannedString(context, StringResources.arrayDetailFormat, context.getString(labelBase), String.valueOf(PickerData.arrayValues[index]));
    }

    @Override
    public CharSequence buildDetail (Context context, int labelBase, int index) {
        return context.getString(labelBase, String.valueOf(PickerData.arrayValues[index]));
    }

    @Override
    public CharSequence formatPrimary (Context context, float value, int action) {
        // The float progress is cast to int, so 7.9 is both shown and pluralised as 7.
        return MilestoneUtils.formatDualHighlight(context, IntegerResources.progressCount, (int) value, String.valueOf((int) value), "");
    }

    @Override
    public CharSequence formatSecondary (Context context, float value, int action) {
        return MilestoneUtils.formatTunedDual(context, IntegerResources.progressCount, (int) value, String.valueOf((int) value), "");
    }

    @Override
    public CharSequence formatThreshold (Context context, float value, int activeThreshold) {
        // An index up to the last label picks that label as the next target. Any larger index
        // means every threshold has been passed, so the all-reached text is returned instead.
        if (activeThreshold <= getLabels(context).length - 1) {
            return MilestoneUtils.formatDualHighlight(context, IntegerResources.arrayThreshold, (int) value, String.valueOf((int) value), getLabels(context)[activeThreshold]);
        } else
            return context.getString(StringResources.arrayAllReached);
    }

    @Override
    public double getValue () {
        return SettingsStore.getInstance().getDouble(contextRef.get(), 3);
    }

    @Override
    public int getKeyNamespace () {
        return 3;
    }

    @Override
    protected int mapIndex (int index) {
        return PickerData.arrayIndexMap[index];
    }
}

/*
 * Provides a distance milestone picker in kilometers. It mirrors MilesPicker except that the
 * SettingsStore key 2 reading is returned unscaled. Values, title ids and labels come from the
 * kilometer tables in PickerData, icons and index map are shared with the miles picker, and every
 * text carries the kilometers unit string. The base Milestone drives the flow: it calls getValue,
 * mapIndex, fillLabels and the format methods here, which only build strings.
 */
package app.units;

import android.content.Context;
import resources.StringResources;
import data.PickerData;
import settings.SettingsStore;
import milestone.ui.Milestone;
import milestone.ui.MilestoneUtils;

public class SecondaryUnitPicker extends Milestone {

    public SecondaryUnitPicker (Context context) {
        super(context, PickerData.kilometerValues, PickerData.kilometerTitleIds, PickerData.distanceIconIds, 3);
    }

    @Override
    public CharSequence formatThreshold (Context context, float threshold, int activeThreshold) {
        // Indices up to the last label build threshold text from the formatted value with the
        // kilometers unit and that label. Anything beyond uses the all-reached distance text.
        if (activeThreshold <= getLabels(context).length - 1) {
            return MilestoneUtils.formatDualText(context, StringResources.distanceThresholdFormat, context.getString(StringResources.valueWithUnitFormat, MilestoneUtils.formatNumber(threshold), context.getString(StringResources.unitKilometers)), getLabels(context)[activeThreshold]);
        } else
            return context.getString(StringResources.distanceAllReached);
    }

    @Override
    protected int mapIndex (int index) {
        // Shares distanceIndexMap with the miles picker, so the two unit tables must keep the same
        // level order and length for a mapped index to be valid in both.
        return PickerData.distanceIndexMap[index];
    }

    @Override
    public double getValue () {
        // No conversion here: the stored distance is compared directly against kilometerValues.
        return SettingsStore.getInstance().getDouble(contextRef.get(), 2);
    }

    @Override
    public int getKeyNamespace () {
        return 4;
    }

    @Override
    protected boolean isDescending () {
        // Reports descending order to the base class, matching the miles picker.
        return true;
    }

    @Override
    protected void fillLabels (Context context, String[] aCountLBL) {

        final int n = aCountLBL.length;
        final int k = PickerData.kilometerLabelIds.length;

        // Entries at or past the length of kilometerLabelIds are left untouched. The label table
        // must cover every slot, or those labels stay as they were.
        for (int i = 0; i < n; i++) {
            if (i < k) {
                // Only the kilometerValueLabel id takes the threshold value as a format argument.
                // All other ids resolve to fixed text.
                if (PickerData.kilometerLabelIds[i] == StringResources.kilometerValueLabel) {
                    aCountLBL[i] = context.getString(PickerData.kilometerLabelIds[i], String.valueOf(PickerData.kilometerValues[i]));
                } else {
                    aCountLBL[i] = context.getString(PickerData.kilometerLabelIds[i]);
                }
            }
        }
    }

    @Override
    public CharSequence formatPrimary (Context context, float value, int action) {
        // A non-zero action selects the tuned dual form with a trailing 1, and action 0 the title
        // form.
        if (action != 0) {
            return MilestoneUtils.formatDualTuned(context, StringResources.distanceProgressFormat, MilestoneUtils.formatNumber(value), context.getString(StringResources.unitKilometers), 1);
        } else {
            return MilestoneUtils.formatTitle(context, StringResources.distanceProgressFormat, MilestoneUtils.formatNumber(value), context.getString(StringResources.unitKilometers));
        }
    }

    @Override
    public CharSequence formatSecondary (Context context, float value, int action) {
        if (action != 0) {
            return MilestoneUtils.formatTunedText(context, StringResources.distanceProgressFormat, MilestoneUtils.formatNumber(value), context.getString(StringResources.unitKilometers), 1);
        } else {
            return MilestoneUtils.formatRemoteText(context, StringResources.distanceProgressFormat, MilestoneUtils.formatNumber(value), context.getString(StringResources.unitKilometers));
        }
    }

    @Override
    protected CharSequence formatLabel (Context context, int xBase, int n) {
        // Builds the title from the base string and the value-plus-unit text. For example,
        // kilometerValues[n] of 10 gives the valueWithUnitFormat text for 10 with the kilometers
        // unit.
        return context.getString(StringResources.distanceTitleFormat, context.getString(xBase), context.getString(StringResources.valueWithUnitFormat, String.valueOf(PickerData.kilometerValues[n]), context.getString(StringResources.unitKilometers)));
    }

    @Override
    protected CharSequence buildText (Context context, int labelBase, int index) {
        // Same value-plus-unit text as the title, but handed to getSpannedString with the detail
        // format.
        return MilestoneUtils.getSpannedString(context, StringResources.distanceDetailFormat, context.getString(labelBase), context.getString(StringResources.valueWithUnitFormat, String.valueOf(PickerData.kilometerValues[index]), context.getString(StringResources.unitKilometers)));
    }

    @Override
    public CharSequence buildDetail (Context context, int labelBase, int index) {
        return context.getString(labelBase, context.getString(StringResources.valueWithUnitFormat, String.valueOf(PickerData.kilometerValues[index]), context.getString(StringResources.unitKilometers)));
    }
}

/*
 * Provides a distance milestone picker in miles. The base Milestone receives the mile values,
 * title ids and distance icons, and this subclass formats every label, title, detail and progress
 * text with the miles unit string. Progress is read from SettingsStore key 2, the same reading
 * SecondaryUnitPicker shows unscaled with the kilometers unit, and is passed through toMiles
 * first. Index mapping uses the distance map that SecondaryUnitPicker also uses, and both report
 * namespace 4 and a descending order to the base class.
 */
package app.units;

import android.content.Context;
import resources.StringResources;
import data.PickerData;
import settings.SettingsStore;
import milestone.ui.Milestone;
import milestone.ui.MilestoneUtils;

public class MilesPicker extends Milestone {
    public MilesPicker (Context context) {
        super(context, PickerData.mileValues, PickerData.mileTitleIds, PickerData.distanceIconIds, 3);
    }

    @Override
    public CharSequence formatThreshold (Context context, float threshold, int activeThreshold) {
        // A valid index builds the text from the threshold, formatted with its unit, plus the
        // label of that target. Past the last label, the shared all-reached distance string is
        // used.
        if (activeThreshold <= getLabels(context).length - 1) {
            return MilestoneUtils.formatDualText(context, StringResources.distanceThresholdFormat, context.getString(StringResources.valueWithUnitFormat, MilestoneUtils.formatNumber(threshold), context.getString(StringResources.unitMiles)), getLabels(context)[activeThreshold]);
        } else
            return context.getString(StringResources.distanceAllReached);
    }

    @Override
    protected int mapIndex (int index) {
        return PickerData.distanceIndexMap[index];
    }

    @Override
    public double getValue () {
        // The stored reading is scaled before it is returned, so the base class compares miles
        // against the mile thresholds.
        return toMiles(SettingsStore.getInstance().getDouble(contextRef.get(), 2));
    }

    double toMiles (double value) {
        // Fixed scale factor: a stored 10 becomes about 6.21.
        return value * 0.6213700175285339;
    }

    @Override
    public int getKeyNamespace () {
        return 4;
    }

    @Override
    protected boolean isDescending () {
        return true;
    }

    @Override
    protected void fillLabels (Context context, String[] aCountLBL) {

        final int n = aCountLBL.length;
        final int k = PickerData.mileLabelIds.length;

        // Indices at or beyond the length of mileLabelIds are skipped and keep whatever the array
        // already held. The label table must therefore be as long as the label array for every
        // level to get text.
        for (int i = 0; i < n; i++) {
            if (i < k) {
                // Only the mileValueLabel id is treated as a format that takes the threshold
                // value. Every other id is used as fixed text.
                if (PickerData.mileLabelIds[i] == StringResources.mileValueLabel) {
                    aCountLBL[i] = context.getString(PickerData.mileLabelIds[i], String.valueOf(PickerData.mileValues[i]));
                } else {
                    aCountLBL[i] = context.getString(PickerData.mileLabelIds[i]);
                }
            }
        }
    }

    @Override
    public CharSequence formatPrimary (Context context, float value, int action) {
        // A non-zero action selects the tuned dual form with a trailing 1, and zero selects the
        // title form. Both get the same format, number and unit.
        if (action != 0) {
            return MilestoneUtils.formatDualTuned(context, StringResources.distanceProgressFormat, MilestoneUtils.formatNumber(value), context.getString(StringResources.unitMiles), 1);
        } else {
            return MilestoneUtils.formatTitle(context, StringResources.distanceProgressFormat, MilestoneUtils.formatNumber(value), context.getString(StringResources.unitMiles));
        }
    }

    @Override
    public CharSequence formatSecondary (Context context, float value, int action) {
        if (action != 0) {
            return MilestoneUtils.formatTunedText(context, StringResources.distanceProgressFormat, MilestoneUtils.formatNumber(value), context.getString(StringResources.unitMiles), 1);
        } else {
            // Same split as formatPrimary, with the remote form used for action 0.
            return MilestoneUtils.formatRemoteText(context, StringResources.distanceProgressFormat, MilestoneUtils.formatNumber(value), context.getString(StringResources.unitMiles));
        }
    }

    @Override
    protected CharSequence formatLabel (Context context, int xBase, int n) {
        // The title joins the base string with the value-plus-unit text. For example,
        // mileValues[n] of 5 gives the valueWithUnitFormat text for 5 and the miles unit.
        return context.getString(StringResources.distanceTitleFormat, context.getString(xBase), context.getString(StringResources.valueWithUnitFormat, String.valueOf(PickerData.mileValues[n]), context.getString(StringResources.unitMiles)));
    }


    @Override
    protected CharSequence buildText (Context context, int labelBase, int index) {
        return MilestoneUtils.getSpannedString(context, StringResources.distanceDetailFormat, context.getString(labelBase), context.getString(StringResources.valueWithUnitFormat, String.valueOf(PickerData.mileValues[index]), context.getString(StringResources.unitMiles)));
    }

    @Override
    public CharSequence buildDetail (Context context, int labelBase, int index) {
        // labelBase must be a format that accepts the value-plus-unit text as its argument.
        return context.getString(labelBase, context.getString(StringResources.valueWithUnitFormat, String.valueOf(PickerData.mileValues[index]), context.getString(StringResources.unitMiles)));
    }

}

/*
 * Provides a count milestone picker that uses Android plural resources throughout. Labels, detail
 * text and progress strings are chosen by quantity from PickerData.countValues at the given index,
 * so indices must stay inside that array. Progress is read from SettingsStore under key 4, and the
 * namespace reported is 2.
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

public class PluralCountPicker extends Milestone {
    public PluralCountPicker (Context context) {
        super(context, PickerData.countValues, PickerData.countTitleIds, PickerData.countIconIds, PickerData.countMode);
    }

    @Override
    protected void fillLabels (Context context, String[] aCountLBL) {
        // A NotFoundException on any entry abandons the plural pass, and the catch block rewrites
        // every label, so entries from the first loop never survive.
        try {
            for (int i = 0; i < aCountLBL.length; i++) {
                aCountLBL[i] = context.getResources().getQuantityString(PickerData.countLabelPluralId, PickerData.countValues[i], String.valueOf(PickerData.countValues[i]));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            for (int i = 0; i < aCountLBL.length; i++) {
                // Values below 2 use the singular string and the rest the plural one. For example,
                // 1 picks countLabelOne and 3 picks countLabelMany.
                if (PickerData.countValues[i] < 2)
                    aCountLBL[i] = context.getResources().getString(StringResources.countLabelOne, String.valueOf(PickerData.countValues[i]));
                else
                    aCountLBL[i] = context.getResources().getString(StringResources.countLabelMany, String.valueOf(PickerData.countValues[i]));
            }
        }
    }

    @Override
    protected CharSequence formatLabel (Context context, int xBase, int n) {
        // The index is not used. Every level gets the same title shape, built only from the base
        // string.
        return context.getString(StringResources.countTitleFormat, context.getString(xBase));
    }

    @Override
    protected CharSequence buildText (Context ctx, int labelBase, int index) {
        // The count is passed both as the plural quantity and as its text argument, so 1 and 4
        // pick different plural forms.
        return MilestoneUtils.formatPluralSpanned(ctx, IntegerResources.countDetail, ctx.getString(labelBase), PickerData.countValues[index], String.valueOf(PickerData.countValues[index]));
    }

    @Override
    public CharSequence buildDetail (Context context, int labelBase, int index) {
        try {
            // labelBase is treated as a plural resource id. If it is missing, an empty string is
            // returned rather than throwing, so callers get blank detail text.
            return context.getResources().getQuantityString(labelBase, PickerData.countValues[index], String.valueOf(PickerData.countValues[index]));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public CharSequence formatPrimary (Context ctx, float value, int action) {
        // Progress is cast to int before plural selection, so 2.7 counts as 2.
        return MilestoneUtils.formatDualHighlight(ctx, IntegerResources.progressCount, (int) value, String.valueOf((int) value), "");
    }

    @Override
    public CharSequence formatSecondary (Context ctx, float value, int action) {
        return MilestoneUtils.formatTunedDual(ctx, IntegerResources.progressCount, (int) value, String.valueOf((int) value), "");
    }

    @Override
    public CharSequence formatThreshold (Context context, float threshold, int activeThreshold) {
        if (activeThreshold <= getLabels(context).length - 1) {
            // Unlike the other pickers, the argument is the raw count at that index rather than
            // its label. An index past the last label returns the all-reached string.
            return MilestoneUtils.formatDualHighlight(context, IntegerResources.countThreshold, (int) threshold, String.valueOf((int) threshold), String.valueOf(PickerData.countValues[activeThreshold]));
        } else
            return context.getString(StringResources.countAllReached);
    }

    @Override
    public double getValue () {
        return SettingsStore.getInstance().getDouble(contextRef.get(), 4);
    }

    @Override
    public int getKeyNamespace () {
        return 2;
    }

    @Override
    protected int mapIndex (int index) {
        return PickerData.countIndexMap[index];
    }
}

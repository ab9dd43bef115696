/*
 * Provides a selection milestone picker whose labels are fixed strings from selectionLabelIds and
 * whose counts are formatted with MilestoneUtils.formatCount. Progress is read from SettingsStore
 * key 0, and the namespace reported is 1. refreshIndex also keeps PickerData.selectionFlags in
 * step with the current index. That static array is shared state, so any reader sees the flags
 * from the last refresh by any instance.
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

public class SelectionPicker extends Milestone {

    public SelectionPicker (Context context) {
        super(context, PickerData.selectionValues, PickerData.selectionTitleIds, PickerData.selectionIconIds, PickerData.selectionMode);
    }

    @Override
    protected void fillLabels (Context ctx, String[] aCountLBL) {

        final int n = aCountLBL.length;
        final int k = PickerData.selectionLabelIds.length;

        // Slots at or past the length of selectionLabelIds are skipped and keep their old
        // contents.
        for (int i = 0; i < n; i++) {
            if (i < k) {
                aCountLBL[i] = ctx.getString(PickerData.selectionLabelIds[i]);
            }
        }
    }

    @Override
    protected CharSequence formatLabel (Context context, int xBase, int idx) {
        // The index is ignored. Every level gets the same title made from the base string and the
        // selection unit string.
        return context.getString(StringResources.selectionTitleFormat, context.getString(xBase), context.getString(StringResources.selectionUnit));
    }

    @Override
    protected CharSequence buildText (Context context, int labelBase, int index) {
        // The value is passed as the plural quantity and, through formatCount, as the display
        // text.
        return MilestoneUtils.formatPluralSpanned(context, IntegerResources.selectionDetail, context.getString(labelBase), PickerData.selectionValues[index], MilestoneUtils.formatCount(PickerData.selectionValues[index]));
    }

    @Override
    public CharSequence formatPrimary (Context context, float value, int action) {
        // Action 0 gives the plural title form and any other action the dual highlight form. Both
        // truncate the float progress to int first.
        if (action == 0) {
            return MilestoneUtils.formatPluralTitle(context, IntegerResources.progressLevel, (int) value, MilestoneUtils.formatCount((int) value), "");
        } else {
            return MilestoneUtils.formatDualHighlight(context, IntegerResources.progressLevel, (int) value, MilestoneUtils.formatCount((int) value), "");
        }
    }

    @Override
    public CharSequence formatSecondary (Context context, float value, int action) {
        if (action == 0) {
            return MilestoneUtils.formatPluralRemote(context, IntegerResources.progressLevel, (int) value, MilestoneUtils.formatCount((int) value), "");
        } else {
            return MilestoneUtils.formatTunedDual(context, IntegerResources.progressLevel, (int) value, MilestoneUtils.formatCount((int) value), "");
        }
    }

    @Override
    public CharSequence formatThreshold (Context context, float minThreshold, int selectedIndex) {
        // A selected index up to the last label includes that label. Larger indices return the
        // all-reached selection string.
        if (selectedIndex <= getLabels(context).length - 1) {
            return MilestoneUtils.formatDualHighlight(context, IntegerResources.selectionThreshold, (int) minThreshold, MilestoneUtils.formatCount((int) minThreshold), getLabels(context)[selectedIndex]);
        } else
            return context.getString(StringResources.selectionAllReached);
    }

    @Override
    public double getValue () {
        return SettingsStore.getInstance().getDouble(contextRef.get(), 0);
    }

    @Override
    public int getKeyNamespace () {
        return 1;
    }

    @Override
    protected int mapIndex (int index) {
        return PickerData.selectionIndexMap[index];
    }

    @Override
    public CharSequence buildDetail (Context context, int labelBase, int index) {
        try {
            // labelBase must be a plural resource. If it is missing, the method returns an empty
            // string instead of throwing.
            return context.getResources().getQuantityString(labelBase, PickerData.selectionValues[index], MilestoneUtils.formatCount(PickerData.selectionValues[index]));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int refreshIndex () {

        // The base class computes the index first. The flags below are derived from it, so this
        // call must come before they are rewritten.
        final int index = super.refreshIndex();

        // To ensure the flags array is not null
        if (PickerData.selectionFlags == null)
            PickerData.selectionFlags = new long[this.getLevelCount()];

        // Every slot up to and including the index becomes 1, and later slots become 0. For
        // example, index 2 over five flags gives 1,1,1,0,0.
        for (int i = 0; i < PickerData.selectionFlags.length; i++) {
            PickerData.selectionFlags[i] = (i <= index) ? 1 : 0;
        }

        return index;
    }
}

/*
 * Shows a list of PlanItem rows as settings-style rows in a RecyclerView, choosing a layout for
 * each integer view type and filling only the views that layout has. onCreateViewHolder maps the
 * item's view type to a layout, asks the subclass through resolveLayoutRes for types it does not
 * know, and passes the inflated view to the subclass's newViewHolder. onBindViewHolder then reads
 * the item at that position and fills the views for its type, sending unknown types to bindItem.
 * PrefViewHolder looks up every possible child view once, and PrefClickHolder forwards clicks,
 * radio changes, spinner selections and seek-bar releases to the adapter's single
 * ItemClickListener, with the adapter position and a payload that depends on the type.
 */
package app.prefs.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pedometer.stepcounter.calorieburner.pedometerforwalking.view.RippleView;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import app.util3.AppSettingsHelper;
import font.FontProvider;
import model.ItemKind;
import model.PlanItem;
import stats.DensityUtil;

public abstract class PrefListAdapter<VH extends PrefListAdapter.PrefClickHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The caller's list, kept by reference. Item count, view types, binding and click handling all
     * index into it, so its positions must stay in step with the adapter's positions.
     */
    List<PlanItem> items;
    /**
     * May stay null; every callback in PrefClickHolder checks for null before calling it.
     */
    ItemClickListener listener;

    /**
     * Stores the given list itself, not a copy, so later edits to that list show on the next bind.
     */
    public PrefListAdapter(Context context, List<PlanItem> items) {
        this.items = items;
    }

    /**
     * Sets the width of the value column to the widest of all option strings, as measured by the
     * view's current paint, with a floor of 80dp, so the column keeps its width whichever option
     * is showing. For example, with 80dp equal to 240px, a widest option of 250px gives a width of
     * 250 and a widest option of 200px gives 240. The options array must not be null, because the
     * loop iterates over it directly.
     */
    private void fitWidthToTexts(TextView textView, String[] texts) {
        Paint paint = textView.getPaint();
        float max = 0.0f;
        for (String text : texts) {
            float measureText = paint.measureText(text);
            if (measureText > max) {
                max = measureText;
            }
        }
        int dpToPx = DensityUtil.dpToPx(textView.getContext(), 80.0f);
        if (max > ((float) dpToPx)) {
            // The float width is cut to an int, so 250.7px becomes 250.
            textView.getLayoutParams().width = (int) max;
        } else {
            textView.getLayoutParams().width = dpToPx;
        }
    }

    /**
     * Gives the value view a fixed width of 100dp. Only when singleLine is true and the text
     * measures wider than 100dp does it switch to -2, which is WRAP_CONTENT. For example, with
     * 100dp equal to 300px, a 420px text gets wrap-content when singleLine is true and 300px when
     * it is false. A null text is measured as the four characters "null".
     */
    private void fitWidthToText(TextView textView, CharSequence text, boolean singleLine) {
        float measureText = textView.getPaint().measureText(String.valueOf(text));
        int dpToPx = DensityUtil.dpToPx(textView.getContext(), 100.0f);
        if (!singleLine || measureText <= ((float) dpToPx)) {
            textView.getLayoutParams().width = dpToPx;
        } else {
            textView.getLayoutParams().width = -2;
        }
    }

    /**
     * Replaces any earlier listener; passing null silences every row callback.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The type comes from the item, so the same number drives the layout choice, the listener
        // wiring in PrefClickHolder and the bind switch.
        return this.items.get(i).getViewType();
    }

    /**
     * Called only for view types that onBindViewHolder's switch does not handle itself.
     */
    public abstract void bindItem(VH vh, PlanItem pref, int i);

    /**
     * Receives the default item layout as currentRes and must return a layout id for types that
     * onCreateViewHolder does not map; returning currentRes keeps the default.
     */
    public abstract int resolveLayoutRes(int viewType, int currentRes);

    /**
     * Must build the holder with the same viewType it receives, because PrefClickHolder uses that
     * value to decide which views get listeners and how clicks are reported.
     */
    public abstract VH newViewHolder(View view, int viewType);

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // Rows are recycled, so any ripple left from the previous item is cleared before the new
        // one is bound.
        if (vh.itemView instanceof ViewGroup) {
            RippleView.resetRipples((ViewGroup) vh.itemView);
        }

        Context context = vh.itemView.getContext();
        // The divider shows only when the next item has the same group id, so the last row of a
        // group never gets one. For example, group ids 1, 1, 2 give a visible divider on the first
        // row and hidden ones on the second and third.
        boolean isSameGroup = position < this.items.size() - 1 &&
                this.items.get(position).getGroupId() == this.items.get(position + 1).getGroupId();

        if (vh.divider != null) {
            // 0 is VISIBLE and 4 is INVISIBLE, so a hidden divider still keeps its space in the
            // layout.
            vh.divider.setVisibility(isSameGroup ? 0 : 4);
        }

        PlanItem planItem = this.items.get(position);
        int minHeight = planItem.getMinHeight();
        // A minimum height of 0 means the item sets none, and the layout's own minimum is left as
        // it is.
        if (minHeight != 0) {
            vh.itemView.setMinimumHeight(DensityUtil.dpToPx(vh.itemView.getContext(), (float) minHeight));
        }

        Integer backgroundColor = planItem.getBackgroundColor();
        // A null color clears the row to transparent. A color of exactly 0 leaves whatever
        // background the view already has, and any other color is applied.
        if (backgroundColor == null) {
            vh.itemView.setBackgroundColor(0);
        } else if (backgroundColor != 0) {
            vh.itemView.setBackgroundColor(planItem.getBackgroundColor());
        }

        int viewType = vh.viewType;
        // Types 11, 12 and 22 keep the typefaces from their layouts; every other type gets a bold
        // title and value, wherever those views exist.
        if (!(12 == viewType || 11 == viewType || 22 == viewType)) {
            if (vh.title != null) {
                vh.title.setTypeface(FontProvider.getInstance().getBoldTypeface(context));
            }
            if (vh.value != null) {
                vh.value.setTypeface(FontProvider.getInstance().getBoldTypeface(context));
            }
        }
        // Each case touches only views that its layout provides; views the layout lacks are null
        // in the holder, so a case that reaches one of them would fail.
        switch (vh.viewType) {
            case 0:
                planItem.getKind();
                ItemKind.DEFAULT.ordinal();
                vh.title.setText(planItem.getTitle());
                // Icon, marker and action icon are each shown only for a non-zero resource and set
                // to GONE (8) otherwise, so a recycled row never keeps an image from an earlier
                // item.
                int plainIconRes = planItem.getIconRes();
                if (plainIconRes != 0) {
                    vh.icon.setVisibility(0);
                    vh.icon.setAlpha(planItem.getIconAlpha());
                    vh.icon.setImageResource(plainIconRes);
                } else {
                    vh.icon.setVisibility(8);
                }
                int markerRes = planItem.getMarkerRes();
                if (markerRes != 0) {
                    vh.marker.setImageResource(markerRes);
                    vh.marker.setVisibility(0);
                } else {
                    vh.marker.setVisibility(8);
                }
                int actionIconRes = planItem.getActionIconRes();
                if (actionIconRes != 0) {
                    vh.actionIcon.setImageResource(actionIconRes);
                    vh.actionIcon.setVisibility(0);
                } else {
                    vh.actionIcon.setVisibility(8);
                }
                return;
            case 2:
            case 40:
                // Switch rows: the switch itself is not clickable (see PrefViewHolder), so it
                // changes only when the row is rebound from isChecked.
                vh.title.setText(planItem.getTitle());
                vh.switchButton.setChecked(planItem.isChecked());
                // Without a track tint on the item, the switch keeps the tint it already has.
                if (planItem.hasTrackTint()) {
                    vh.switchButton.setTrackTintList(planItem.getTrackTint());
                }
                int iconRes = planItem.getIconRes();
                if (iconRes != 0) {
                    vh.icon.setVisibility(0);
                    vh.icon.setAlpha(planItem.getIconAlpha());
                    vh.icon.setImageResource(iconRes);
                } else {
                    vh.icon.setVisibility(8);
                }
                // Not every switch layout has a description view. Where it exists, it is shown
                // only when the item has distance text.
                if (vh.description != null) {
                    if (planItem.getDistanceText() != null) {
                        vh.description.setText(planItem.getDistanceText());
                        vh.description.setVisibility(0);
                        return;
                    }
                    vh.description.setVisibility(8);
                    return;
                }
                return;
            case 5:
                vh.title.setText(planItem.getTitle());
                return;
            case 6:
            case 35:
                // Drop-down rows: when the value is null or empty, the value text and the arrow
                // are hidden together.
                vh.title.setText(planItem.getTitle());
                CharSequence value = planItem.getValue();
                if (TextUtils.isEmpty(value)) {
                    vh.value.setVisibility(8);
                    vh.dropDown.setVisibility(8);
                } else {
                    vh.value.setText(value);
                    vh.value.setVisibility(0);
                    vh.dropDown.setVisibility(0);
                }
                // The width is set even when the value is hidden, so it is ready if a later bind
                // shows it.
                fitWidthToText(vh.value, value, planItem.isWrapContent());
                int iconRes2 = planItem.getIconRes();
                if (iconRes2 != 0) {
                    vh.icon.setVisibility(0);
                    vh.icon.setAlpha(planItem.getIconAlpha());
                    vh.icon.setImageResource(iconRes2);
                } else {
                    vh.icon.setVisibility(8);
                }
                if (vh.description != null) {
                    if (planItem.getDistanceText() != null) {
                        vh.description.setText(planItem.getDistanceText());
                        vh.description.setVisibility(0);
                        return;
                    }
                    vh.description.setVisibility(8);
                    return;
                }
                return;
            // Divider and spacing rows have nothing to bind; their look comes entirely from the
            // layout.
            case 7:
            case 8:
            case 19:
            case 33:
            case 41:
                return;
            case 10:
            case 36:
            case 39:
                vh.title.setText(planItem.getTitle());
                // Falls back to the default value when no value is set
                if (planItem.getValue() != null && !planItem.getValue().equals("")) {
                    vh.value.setText(planItem.getValue());
                } else {
                    vh.value.setText(planItem.getDefaultValue());
                }
                int iconRes3 = planItem.getIconRes();
                if (iconRes3 != 0) {
                    vh.icon.setVisibility(0);
                    vh.icon.setAlpha(planItem.getIconAlpha());
                    vh.icon.setImageResource(iconRes3);
                } else {
                    vh.icon.setVisibility(8);
                }
                // Sizing to the widest option means choosing another option does not change the
                // width of the column.
                fitWidthToTexts(vh.value, planItem.getOptions());
                if (vh.description != null) {
                    if (planItem.getDistanceText() != null) {
                        vh.description.setText(planItem.getDistanceText());
                        vh.description.setVisibility(0);
                    } else {
                        vh.description.setVisibility(8);
                    }
                }
                // On type 39, F0 and E0 rows depend on style flags 0 and 2. When the flag
                // is off, the value text is replaced by the settings-button string. Either way,
                // the value and arrow are drawn in blue_1.
                if (vh.viewType == 39 && planItem.getKind() == ItemKind.F0.ordinal()) {
                    boolean isDrving = AppSettingsHelper.isStyleEnabled(context, 0);
                    Resources res = context.getResources();
                    if (!isDrving) {
                        vh.value.setText(context.getString(R.string.launch_check_setting_btn));
                    }
                    vh.value.setTextColor(res.getColor(R.color.blue_1));
                    vh.dropDown.setImageTintList(ColorStateList.valueOf(res.getColor(R.color.blue_1)));
                    return;
                } else if (vh.viewType == 39 && planItem.getKind() == ItemKind.E0.ordinal()) {
                    boolean isDef = AppSettingsHelper.isStyleEnabled(context, 2);
                    Resources res = context.getResources();
                    if (!isDef) {
                        vh.value.setText(context.getString(R.string.launch_check_setting_btn));
                    }
                    vh.value.setTextColor(res.getColor(R.color.blue_1));
                    vh.dropDown.setImageTintList(ColorStateList.valueOf(res.getColor(R.color.blue_1)));
                    return;
                } else {
                    return;
                }
            case 11:
                vh.title.setText(planItem.getTitle());
                vh.value.setText(planItem.getValue());
                int iconRes4 = planItem.getIconRes();
                // A text size of 0 keeps the layout's size; other values go to setTextSize, which
                // reads them as sp.
                float textSize2 = planItem.getTextSize();
                if (iconRes4 != 0) {
                    vh.icon.setImageResource(iconRes4);
                    vh.icon.setVisibility(0);
                    vh.icon.setAlpha(planItem.getIconAlpha());
                } else {
                    vh.icon.setVisibility(8);
                }
                if (textSize2 != 0.0f) {
                    vh.title.setTextSize(textSize2);
                }
                CharSequence description2 = planItem.getDescription();
                // Only a null description hides the action text; an empty one leaves it visible
                // but blank.
                if (description2 == null) {
                    vh.action.setVisibility(8);
                } else {
                    vh.action.setText(description2);
                    vh.action.setVisibility(0);
                }
                // The expanded flag sets both the fold icon and whether the content shows, so
                // toggling means flipping the item's flag and binding the row again.
                if (planItem.isExpanded()) {
                    vh.fold.setImageResource(planItem.getExpandedIconRes());
                    vh.content.setVisibility(0);
                    return;
                }
                vh.fold.setImageResource(planItem.getCollapsedIconRes());
                vh.content.setVisibility(8);
                return;
            case 12:
                vh.title.setText(planItem.getTitle());
                return;
            case 14:
                int highlightOuterRes = planItem.getMarkerRes();
                int imageRes = planItem.getIconRes();
                if (imageRes != 0) {
                    vh.icon.setVisibility(View.VISIBLE);
                    vh.icon.setAlpha(planItem.getIconAlpha());
                    vh.icon.setImageResource(imageRes);
                } else {
                    vh.icon.setVisibility(View.GONE);
                }
                // With a marker showing, the title is held to one line; without it, the title may
                // take up to three.
                if (highlightOuterRes != 0) {
                    vh.marker.setImageResource(highlightOuterRes);
                    vh.marker.setVisibility(View.VISIBLE);
                    vh.title.setMaxLines(1);
                } else {
                    vh.marker.setVisibility(View.GONE);
                    vh.title.setMaxLines(3);
                }
                vh.title.setText(planItem.getTitle());
                // Asks for a new measure so that a changed line limit takes effect on a recycled
                // row.
                vh.title.requestLayout();

                CharSequence distanceText = planItem.getDistanceText();
                if (!TextUtils.isEmpty(distanceText)) {
                    vh.description.setText(distanceText);
                    vh.description.setVisibility(View.VISIBLE);
                } else {
                    vh.description.setVisibility(View.GONE);
                }
                Animation action = planItem.getAnimation();
                // The item's animation is attached to the action icon. A null animation clears any
                // running one, so a reused row stops animating.
                if (action != null) {
                    vh.actionIcon.setAnimation(action);
                    vh.actionIcon.invalidate();
                } else {
                    vh.actionIcon.clearAnimation();
                }
                return;
            case 20:
                // The radio listener is removed while the row is checked in code, so binding does
                // not send a change to ItemClickListener; it is put back right after.
                vh.trainingType.setOnCheckedChangeListener(null);
                vh.trainingType.check(planItem.getCheckedId());
                vh.trainingType.setOnCheckedChangeListener(vh);
                // Only the button whose id matches the item's checked id is bold; the others are
                // reset to regular.
                for (RadioButton radioButton : vh.radioButtons) {
                    if (radioButton.getId() == planItem.getCheckedId()) {
                        radioButton.setTypeface(FontProvider.getInstance().getBoldTypeface(context));
                    } else {
                        radioButton.setTypeface(FontProvider.getInstance().getRegularTypeface(context));
                    }
                }
                return;
            case 21:
                // Setting progress here sends nothing to the listener, because only
                // onStopTrackingTouch reports progress.
                vh.volumeBar.setProgress(planItem.getProgress());
                return;
            case 22:
                vh.image.setImageDrawable(planItem.getDrawable());
                if (planItem.getIconRes() == 0) {
                    vh.icon.setVisibility(8);
                    return;
                }
                return;
            default:
                // Any type not handled above is bound entirely by the subclass.
                bindItem(vh, planItem, position);
                return;
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutId;
        // Types 6 and 10 share one drop-down layout, and 35 and 36 share another; type 0 and any
        // type not listed go through resolveLayoutRes.
        switch (viewType) {
            case 2:
                layoutId = R.layout.item_pref2_switch;
                break;
            case 5:
                layoutId = R.layout.item_pref_category_title;
                break;
            case 6:
                layoutId = R.layout.item_pref_drop_down;
                break;
            case 7:
                layoutId = R.layout.item_pref_divider;
                break;
            case 8:
                layoutId = R.layout.item_pref_padding;
                break;
            case 10:
                layoutId = R.layout.item_pref_drop_down;
                break;
            case 11:
                layoutId = R.layout.item_pref_instruction;
                break;
            case 12:
                layoutId = R.layout.item_version;
                break;
            case 14:
                layoutId = R.layout.item_pref_drive_sync;
                break;
            case 19:
                layoutId = R.layout.item_pref_divider2;
                break;
            case 20:
                layoutId = R.layout.common_training_top;
                break;
            case 21:
                layoutId = R.layout.item_setting_volume;
                break;
            case 22:
                layoutId = R.layout.item_setting_music;
                break;
            case 33:
                layoutId = R.layout.item_pref_divider3;
                break;
            case 35:
            case 36:
                layoutId = R.layout.item_pref_drop_down_water;
                break;
            case 39:
                layoutId = R.layout.item_pref_drop_down_noline;
                break;
            case 40:
                layoutId = R.layout.item_pref2_switch_noline;
                break;
            case 41:
                layoutId = R.layout.item_pref_divider_dp20;
                break;
            case 42:
                layoutId = R.layout.item_transparent_line_16dp;
                break;
            default:
                layoutId = resolveLayoutRes(viewType, R.layout.item_pref_item);
                break;
        }
        // Inflating against the parent without attaching gives the row layout params from the
        // RecyclerView, which adds the view itself.
        return newViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false), viewType);
    }

    /**
     * Looks up every child id that any row layout might use. Ids missing from the inflated layout
     * come back null, so shared code checks for null before touching optional views.
     */
    public static class PrefViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;
        public final TextView action;
        public final LinearLayout content;
        public final ImageView actionIcon;
        public final ImageView marker;
        public final SwitchCompat switchButton;
        public final TextView description;
        public final ImageView icon;
        public final ImageView fold;
        public final TextView distance;
        public final TextView calorie;
        public final TextView distanceLabel;
        public final RadioGroup trainingType;
        public final ArrayList<RadioButton> radioButtons;
        public final SeekBar volumeBar;
        public final ImageView image;
        public final ImageView dropDown;
        public final View divider;

        public PrefViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.value = (TextView) itemView.findViewById(R.id.tv_value);
            this.action = (TextView) itemView.findViewById(R.id.tv_action);
            this.content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            this.actionIcon = (ImageView) itemView.findViewById(R.id.iv_action);
            this.marker = (ImageView) itemView.findViewById(R.id.iv_marker);
            this.switchButton = (SwitchCompat) itemView.findViewById(R.id.sc_button);
            if (this.switchButton != null) {
                // With the switch not clickable, touches on it reach the row's click listener, and
                // the row alone reports the toggle.
                this.switchButton.setClickable(false);
            }
            this.description = (TextView) itemView.findViewById(R.id.tv_description);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.fold = (ImageView) itemView.findViewById(R.id.iv_fold);
            this.distance = (TextView) itemView.findViewById(R.id.data_distance);
            this.calorie = (TextView) itemView.findViewById(R.id.data_calorie);
            this.distanceLabel = (TextView) itemView.findViewById(R.id.tv_label_distance);
            this.trainingType = (RadioGroup) itemView.findViewById(R.id.rg_training_type);
            // Only direct RadioButton children of the group are collected; other children are
            // skipped, and rows without a group get an empty list.
            int childCount = this.trainingType != null ? this.trainingType.getChildCount() : 0;
            this.radioButtons = new ArrayList<>(childCount);
            for (int i = 0; i < childCount; i++) {
                View childAt = this.trainingType.getChildAt(i);
                if (childAt instanceof RadioButton) {
                    this.radioButtons.add((RadioButton) childAt);
                }
            }
            this.volumeBar = (SeekBar) itemView.findViewById(R.id.sb_volume);
            this.image = (ImageView) itemView.findViewById(R.id.iv_img);
            this.dropDown = (ImageView) itemView.findViewById(R.id.iv_drop_down);
            this.divider = itemView.findViewById(R.id.v_divider);
        }
    }

    /**
     * An inner, non-static class, so every callback can reach the adapter's current listener and
     * items.
     */
    public class PrefClickHolder extends PrefViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
        final int viewType;

        public PrefClickHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // Listeners are attached according to the view type; any type not listed, including
            // the divider and spacing types, gets none and so never reports a click.
            switch (viewType) {
                case 0:
                case 2:
                case 10:
                case 12:
                {
                    this.itemView.setOnClickListener(this);
                    return;
                }
                case 11:
                    // Type 11 listens on the content, the row and the action text; onClick tells
                    // the row apart from the other two.
                    this.content.setOnClickListener(this);
                    this.itemView.setOnClickListener(this);
                    this.action.setOnClickListener(this);
                    break;

                case 14:
                    this.itemView.setOnClickListener(this);
                    this.content.setOnClickListener(this);
                    // Type 14 listens on the row, the content and the action icon; onClick passes
                    // the clicked view for the last two.
                    this.actionIcon.setOnClickListener(this);
                    return;

                case 5:
                case 6:
                case 22:
                case 35:
                case 36:
                case 39:
                case 40:
                    this.itemView.setOnClickListener(this);
                    break;
                case 20:
                    this.trainingType.setOnCheckedChangeListener(this);
                    return;
                case 21:
                    this.volumeBar.setOnSeekBarChangeListener(this);
                    return;
            }
        }

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            // The payload is the id of the checked radio button. Changes made during binding are
            // not reported, because the bind step removes this listener first.
            ItemClickListener itemClickListener = PrefListAdapter.this.listener;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(PrefListAdapter.this, getAdapterPosition(), id);
            }
        }

        @Override
        public void onClick(View v) {
            // The ripple is reset first, even when no listener is set.
            if (this.itemView instanceof ViewGroup) {
                RippleView.resetRipples((ViewGroup) this.itemView);
            }
            if (PrefListAdapter.this.listener == null) {
                return;
            }
            ItemClickListener itemClickListener = PrefListAdapter.this.listener;
            // The holder's view type is the one the adapter reported for the bound item, and it
            // picks the payload: null, the switch's Boolean state, the drop-down arrow view, the
            // content or clicked view, or the image view.
            switch (getItemViewType()) {
                case 0:
                case 5:
                case 6:
                case 12:
                case 35:
                    itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), null);
                    return;
                case 2:
                case 40:
                    // Because the switch is not clickable, isChecked still holds the bound state;
                    // the listener gets that value and decides what the new state should be.
                    itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), switchButton.isChecked());
                    return;
                case 10:
                case 36:
                case 39:
                    // Only positions still inside the list are reported
                    int adapterPosition = getAdapterPosition();
                    // getAdapterPosition returns -1 when the holder is no longer bound to a
                    // position, such as during removal, so such clicks are dropped before the list
                    // is indexed.
                    if (adapterPosition >= 0) {
                        List<PlanItem> currentItems = PrefListAdapter.this.items;
                        if (currentItems != null && adapterPosition < currentItems.size()) {
                            PlanItem planItem = PrefListAdapter.this.items.get(adapterPosition);
                            if (getItemViewType() == 39 && planItem.getKind() == ItemKind.F0.ordinal()) {
                                itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), this.dropDown);
                                return;
                            }
                            if (getItemViewType() == 39 && planItem.getKind() == ItemKind.E0.ordinal()) {
                                itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), this.dropDown);
                                return;
                            }
                            itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), this.dropDown);
                            return;
                        }
                    }
                    return;
                case 11:
                    // For type 11 a row click sends null, while a click on the content or the
                    // action text sends the content layout, not the view that was clicked.
                    if (v == this.itemView) {
                        itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), null);
                        return;
                    } else {
                        itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), this.content);
                        return;
                    }
                case 14:
                    if (v == this.itemView) {
                        itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), null);
                        return;
                    } else {
                        // For type 14 the clicked view itself is passed, so the listener can tell
                        // the content from the action icon.
                        itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), v);
                        return;
                    }
                case 22:
                    itemClickListener.onItemClick(PrefListAdapter.this, this.getAdapterPosition(), this.image);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // The payload is the index of the selected entry, not an id.
            ItemClickListener itemClickListener = PrefListAdapter.this.listener;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(PrefListAdapter.this, getAdapterPosition(), position);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            ItemClickListener clickListener = PrefListAdapter.this.listener;
            if (clickListener != null) {
                // A cleared selection is reported as a null payload.
                clickListener.onItemClick(PrefListAdapter.this, getAdapterPosition(), null);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is reported once, when the drag ends; the steps in between are ignored
            // because onProgressChanged is empty.
            ItemClickListener clickListener = PrefListAdapter.this.listener;
            if (clickListener != null) {
                clickListener.onItemClick(PrefListAdapter.this, getAdapterPosition(), seekBar.getProgress());
            }
        }
    }
}

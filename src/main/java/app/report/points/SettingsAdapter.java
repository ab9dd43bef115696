/*
 * Shows a settings-style list in a RecyclerView, where each ItemState's getCount value picks both
 * the layout to inflate and the way that row is filled. onCreateViewHolder maps the number to a
 * layout. ItemViewHolder looks up a fixed set of view ids, keeping null for those the layout
 * lacks, and attaches click handlers only for the types that take clicks. onBindViewHolder then
 * fills the views from ItemState getters that serve as drawable ids, texts, pixel sizes and flags.
 * Clicks and spinner selections return through the one OnItemClickListener given to setListener,
 * carrying a payload that depends on the row type.
 */
package app.report.points;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.StringDecoder;
import app.tracking.ActionType;
import app.tracking.CoachItem;
import app.tracking.ItemState;

import app.prefs2.LocaleHelper;
import app.prefs2.TextImageUtils;

import actions.RunnableClickAction;

import analytics.Analytics;
import analytics.AdPlacement;
import analytics.EventAction;

import font.FontProvider;

import stats.DensityUtil;

import java.util.List;

import pedometer.stepcounter.calorieburner.pedometerforwalking.view.RippleView2;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ItemViewHolder> {

    /**
     * Pixel size of cm_sp_13, passed as both size arguments when the smile image spans of the
     * instruction rows are built.
     */
    private final int spacing;
    Context context;
    /**
     * Held by reference and read by position on every call, so a caller that changes the list must
     * notify the adapter before the next layout.
     */
    List<ItemState> items;
    /**
     * May be null; every callback in the holder checks it first, so with no listener a click only
     * shows the ripple.
     */
    OnItemClickListener listener;

    /**
     * Theme ripple drawable resolved in the constructor, or 0 if neither attribute resolved; type
     * 11 uses it as a foreground only when it is nonzero.
     */
    int backgroundResId = 0;

    public SettingsAdapter(Context context, List<ItemState> items) {
        this.context = context;
        this.items = items;
        // Tries the borderless selectable background first and falls back to the bordered one when
        // the theme leaves the borderless one unresolved, which shows as a resourceId of 0.
        TypedValue outValue = new TypedValue();
        context.getTheme()
                .resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        if (outValue.resourceId == 0) {
            context.getTheme()
                    .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        }
        backgroundResId = outValue.resourceId;
        // cm_sp_13 in pixels, read once here and reused by every bind of an instruction row.
        spacing = context.getResources()
                .getDimensionPixelSize(R.dimen.cm_sp_13);

    }

    // Widens the view to fit the longest of the given values, but never below 80dp.
    private void adjustWidth(TextView targetView, String[] valueList) {
        // Measures with the view's own Paint, so the widths reflect its current text size and
        // typeface; an empty array leaves maxW at 0 and gives the 80dp floor.
        Paint textPaint = targetView.getPaint();
        float maxW = 0f;
        for (String item : valueList) {
            float textWidth = textPaint.measureText(item);
            if (textWidth > maxW) {
                maxW = textWidth;
            }
        }
        int minWidth = DensityUtil.dpToPx(targetView.getContext(), 80f);
        // Example: if 80dp comes to 220px, a widest value of 180.4px gives 220, and one of 260.7px
        // gives 260, since the cast drops the fraction; the width is written into the existing
        // LayoutParams during a bind.
        if (maxW > minWidth) {
            targetView.getLayoutParams().width = (int) maxW;
        } else {
            targetView.getLayoutParams().width = minWidth;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getCount doubles as the view type. A number not handled below still inflates the default
        // layout, but onBindViewHolder has no branch for it and leaves it as inflated.
        return items.get(position)
                .getCount();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes;
        // Types 6 and 10 share the drop-down layout, and 0 shares item_pref_item with any unlisted
        // number. onBindViewHolder has no branch for types 7, 8, 15, 35, 36, 38 and 39, so they
        // show their layouts as inflated.
        switch (viewType) {
            case 0:
            default:
                layoutRes = R.layout.item_pref_item;
                break;
            case 2:
                layoutRes = R.layout.item_pref_switch;
                break;
            case 5:
                layoutRes = R.layout.item_pref_category_title;
                break;
            case 6:
            case 10:
                layoutRes = R.layout.item_pref_drop_down;
                break;
            case 7:
                layoutRes = R.layout.item_pref_divider;
                break;
            case 8:
                layoutRes = R.layout.item_pref_padding;
                break;
            case 11:
                layoutRes = R.layout.item_pref_instruction;
                break;
            case 12:
                layoutRes = R.layout.item_version;
                break;
            case 14:
                layoutRes = R.layout.item_pref_drive_sync;
                break;
            case 15:
                layoutRes = R.layout.item_pref_divider2;
                break;
            case 16:
                layoutRes = R.layout.item_inner_ad_layout;
                break;
            case 31:
                layoutRes = R.layout.item_plan_trial2;
                break;
            case 33:
                layoutRes = R.layout.layout_sorrry_for_not_meet_your_exception;
                break;
            case 35:
                layoutRes = R.layout.layout_space_dp16;
                break;
            case 36:
                layoutRes = R.layout.layout_space_dp86;
                break;
            case 37:
                layoutRes = R.layout.item_instructions_title;
                break;
            case 38:
                layoutRes = R.layout.layout_space_dp106;
                break;
            case 39:
                layoutRes = R.layout.item_pref_divider4;
                break;
        }
        // attachToRoot is false so that RecyclerView attaches the view itself; the type goes into
        // the holder so that binding and click handling can branch on it.
        View view = LayoutInflater.from(context)
                .inflate(layoutRes, parent, false);
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ItemState item = items.get(position);
        CharSequence title;
        // The holder's stored type matches getItemViewType for this position, because RecyclerView
        // reuses a holder only for an item of the same type.
        switch (holder.viewType) {
            case 2:
                holder.titleView.setText(item.getMessage());
                // isLoading sets the switch; the switch is not clickable, so a row click reports
                // this bound state to the listener as a Boolean.
                holder.switchView.setChecked(item.isLoading());
                // getSortOrder holds an icon drawable id and 0 hides the icon; setting VISIBLE
                // again undoes a GONE left by an earlier bind of a reused holder.
                int iconId = item.getSortOrder();
                if (iconId != 0) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(iconId);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                // The null test lets a switch layout without tv_description still bind; a null
                // title hides the description, but an empty one shows it blank.
                if (holder.descriptionView != null) {
                    if (item.getTitle() != null) {
                        holder.descriptionView.setText(item.getTitle());
                        holder.descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        holder.descriptionView.setVisibility(View.GONE);
                    }
                }
                // getLevel holds a background drawable id for the root_item view; 0 leaves that
                // view's current background as it is.
                if (item.getLevel() != 0) {
                    if (holder.rootView != null) {
                        holder.rootView.setBackgroundResource(item.getLevel());
                    }
                }
                break;
            case 37:
                if (holder.titleView != null) {
                    holder.titleView.setText(item.getMessage());
                    // getPadding and getTextColor give the top and bottom padding in pixels for
                    // this title; the horizontal padding is set to 0.
                    holder.titleView.setPadding(0, item.getPadding(), 0, item.getTextColor());
                }
                break;
            case 33:
                if (item.getLevel() != 0) {
                    if (holder.rootView != null) {
                        holder.rootView.setBackgroundResource(item.getLevel());
                    }
                }
                if (holder.descView != null) {
                    // Both strings come from raw resource ids; the second is a format string that
                    // receives the first as its argument.
                    String learn_more = holder.descView.getContext()
                            .getString(2131886376);
                    String txt = holder.descView.getContext()
                            .getString(2131886635, learn_more);
                    holder.descView.setText(txt);
                }

                break;
            case 0:
                // Logs a shown event for the settings placement on each bind of a row whose
                // getSelectedIndex equals the CLICK ordinal, so scrolling the row back into view
                // logs it again.
                if (item.getSelectedIndex() == ActionType.CLICK.ordinal()) {
                    Analytics.logEvent(context, AdPlacement.SETTINGS, EventAction.ITEM_SHOWN);
                }
                // isFocusable picks the highlight color; the transparent branch clears a highlight
                // left by an earlier item on a reused holder.
                if (item.isFocusable()) {
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.setting_item_highlight));
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                holder.titleView.setText(item.getMessage());
                // One local is reused for three drawable ids: the leading icon from getSortOrder,
                // the marker from getSpanCount and the trailing action icon from getRows, each
                // hidden when 0.
                int i = item.getSortOrder();
                if (i != 0) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(i);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                i = item.getSpanCount();
                if (i != 0) {
                    holder.markerIcon.setImageResource(i);
                    holder.markerIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.markerIcon.setVisibility(View.GONE);
                }
                i = item.getRows();
                if (i != 0) {
                    holder.actionIcon.setImageResource(i);
                    holder.actionIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.actionIcon.setVisibility(View.GONE);
                }
                if (item.getLevel() != 0) {
                    if (holder.rootView != null) {
                        holder.rootView.setBackgroundResource(item.getLevel());
                    }
                }
                break;
            case 31:
                holder.titleView.setText(item.getMessage());
                // A RunnableClickAction tag takes over the value view: it is bound to valueView
                // and run on every bind, and the subtitle is then ignored.
                Object tag = item.getTag();
                if (tag instanceof RunnableClickAction) {
                    RunnableClickAction transformJoinRun = (RunnableClickAction) tag;
                    transformJoinRun.bind(holder.valueView);
                    transformJoinRun.run();
                } else {
                    CharSequence desc2 = item.getSubtitle();
                    // Checks object identity, not content, before rewriting and bolding the value;
                    // the holder starts the value unbolded in its constructor.
                    if (holder.valueView.getText() != desc2) {
                        holder.valueView.setText(desc2);
                        FontProvider.setBold(holder.valueView, true);
                    }
                }
                break;
            case 12:
                holder.titleView.setText(item.getMessage());
                break;
            case 10:
                holder.titleView.setText(item.getMessage());
                // A null or empty subtitle falls back to getSelectedItem; for example, with
                // options Low and High and an empty subtitle, the row shows whichever of them
                // getSelectedItem returns.
                if (item.getSubtitle() == null || item.getSubtitle()
                        .equals("")) {
                    holder.valueView.setText(item.getSelectedItem());

                } else {
                    holder.valueView.setText(item.getSubtitle());
                }
                holder.titleView.setTypeface(FontProvider.getInstance()
                        .getTitleTypeface(context));
                iconId = item.getSortOrder();

                if (iconId != 0) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(iconId);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                // The width comes from every option in getItems rather than from the text shown,
                // so it stays the same whichever option is selected.
                adjustWidth(holder.valueView, item.getItems());
                if (holder.descriptionView != null) {
                    if (item.getTitle() != null) {

                        holder.descriptionView.setText(item.getTitle());
                        holder.descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        holder.descriptionView.setVisibility(View.GONE);

                    }
                    holder.descriptionView.setTypeface(FontProvider.getInstance()
                            .getContentTypeface(context));

                    // For types 10 and 6 the background is set only when the layout has a
                    // description view, because this check sits inside that null test.
                    if (item.getLevel() != 0) {
                        if (holder.rootView != null) {
                            holder.rootView.setBackgroundResource(item.getLevel());
                        }
                    }
                }
                break;
            case 6:
                holder.titleView.setText(item.getMessage());
                // Unlike type 10, the subtitle is shown as it is, with no fallback to a selected
                // item and no width adjustment.
                holder.valueView.setText(item.getSubtitle());
                holder.titleView.setTypeface(FontProvider.getInstance()
                        .getTitleTypeface(context));
                iconId = item.getSortOrder();

                if (iconId != 0) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(iconId);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                if (holder.descriptionView != null) {
                    if (item.getTitle() != null) {
                        holder.descriptionView.setText(item.getTitle());
                        holder.descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        holder.descriptionView.setVisibility(View.GONE);
                    }
                    holder.descriptionView.setTypeface(FontProvider.getInstance()
                            .getContentTypeface(context));

                    if (item.getLevel() != 0) {
                        if (holder.rootView != null) {
                            holder.rootView.setBackgroundResource(item.getLevel());
                        }
                    }
                }
                break;
            case 5:
                holder.titleView.setText(item.getMessage());
                break;
            case 11:
                // Sets the fold icon margins. getPadding and getTextColor give the top and bottom
                // margins in pixels, and a 0 from either one is replaced with cm_dp_31 or
                // cm_dp_27.
                ViewGroup.LayoutParams layoutParams = holder.foldIcon.getLayoutParams();
                int topMargin = item.getPadding();
                int bottomMargin = item.getTextColor();
                // If the icon's parent does not use margin params, the margins and their defaults
                // are skipped entirely.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams _layoutParams =
                            (ViewGroup.MarginLayoutParams) layoutParams;
                    if (topMargin == 0) {
                        topMargin = context.getResources()
                                .getDimensionPixelOffset(R.dimen.cm_dp_31);

                    }
                    if (bottomMargin == 0) {
                        bottomMargin = context.getResources()
                                .getDimensionPixelOffset(R.dimen.cm_dp_27);

                    }
                    // The cm_dp_32 side gap goes on the left in right-to-left layouts and on the
                    // right otherwise, so the icon keeps its spacing from the text in both
                    // directions.
                    if (LocaleHelper.isRtlLayout(context)) {
                        _layoutParams.setMargins(context.getResources()
                                        .getDimensionPixelOffset(R.dimen.cm_dp_32)
                                , topMargin,
                                0,
                                bottomMargin);
                    } else {
                        _layoutParams.setMargins(0,
                                topMargin,
                                context.getResources()
                                        .getDimensionPixelOffset(R.dimen.cm_dp_32),
                                bottomMargin);
                    }
                    // Changing margins in the existing LayoutParams has no visible effect until
                    // another layout pass runs.
                    holder.foldIcon.requestLayout();
                }
                holder.titleView.setText(item.getMessage());
                holder.valueView.setText(item.getSubtitle());
                holder.titleView.setTypeface(FontProvider.getInstance()
                        .getTitleTypeface(context));
                holder.valueView.setTypeface(FontProvider.getInstance()
                        .getContentTypeface(context));
                int icon = item.getSortOrder();
                if (icon != 0) {
                    holder.iconView.setImageResource(icon);

                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);

                }
                // A null hint hides the action text; any other hint, even an empty one, shows it.
                CharSequence hint = item.getHint();
                if (hint == null) {
                    holder.actionView.setVisibility(View.GONE);
                } else {
                    holder.actionView.setText(hint);
                    holder.actionView.setVisibility(View.VISIBLE);
                }
                // isChecked means expanded: the fold icon uses getWidth's drawable (getHeight's
                // when collapsed) and the content is shown. All four feedback panels are hidden
                // first, so priority 0 to 3 shows exactly one of them and any other value shows
                // none.
                if (item.isChecked()) {
                    holder.foldIcon.setImageResource(item.getWidth());
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    holder.helpfulLayout.setVisibility(View.GONE);
                    holder.yesLayout.setVisibility(View.GONE);
                    holder.noLayout.setVisibility(View.GONE);
                    holder.completeLayout.setVisibility(View.GONE);
                    switch (item.priority) {
                        case 0:
                            holder.helpfulLayout.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            holder.yesLayout.setVisibility(View.VISIBLE);
                            // Uses the same message and drawable as case 3, but with a leading
                            // space and 0 as the fourth argument, where case 3 has trailing spaces
                            // and the message length.
                            holder.yesFeedbackView.setText(TextImageUtils.createImageSpanWithSize(
                                    context,
                                    " " + context.getString(2131886975),
                                    R.drawable.png_smile,
                                    0,
                                    spacing,
                                    spacing));
                            break;
                        case 2:
                            holder.noLayout.setVisibility(View.VISIBLE);
                            StringBuilder _title = new StringBuilder();
                            String txt = context.getString(2131886455);
                            CharSequence feature = context.getString(2131886260);
                            // Joins the two resource strings with a separator that StringDecoder
                            // produces at run time.
                            holder.noTitleView.setText(_title.append(txt)

                                    .append(StringDecoder.decode("WyA=", "aX5NuDar"))
                                    .append(feature));
                            break;
                        case 3:
                            holder.completeLayout.setVisibility(View.VISIBLE);
                            String message = context.getString(2131886975);
                            holder.completeTitleView.setText(
                                    TextImageUtils.createImageSpanWithSize(context,
                                            message + "   ",
                                            R.drawable.png_smile,
                                            message.length(),
                                            spacing,
                                            spacing));
                            break;
                    }

                } else {
                    holder.foldIcon.setImageResource(item.getHeight());
                    holder.contentLayout.setVisibility(View.GONE);
                    holder.helpfulLayout.setVisibility(View.GONE);
                    holder.yesLayout.setVisibility(View.GONE);
                    holder.noLayout.setVisibility(View.GONE);
                    holder.completeLayout.setVisibility(View.GONE);
                }
                // The theme ripple from the constructor is drawn over the content only when the
                // item is selectable and a ripple resolved; otherwise the foreground is cleared so
                // that none carries over from an earlier item.
                if (item.isSelectable(null) && backgroundResId != 0) {
                    holder.contentLayout.setForeground(ContextCompat.getDrawable(context,
                            backgroundResId));
                } else {
                    holder.contentLayout.setForeground(null);
                }
                if (item.getLevel() != 0) {
                    if (holder.rootView != null) {
                        holder.rootView.setBackgroundResource(item.getLevel());
                    }
                }
                break;
            case 14:
                holder.titleView.setText(item.getMessage());
                // getSpanCount feeds the marker and getSortOrder the leading icon, as in type 0;
                // descriptionView has no null check here, so this layout must contain
                // tv_description.
                int spanCount = item.getSpanCount();
                int sortOrder = item.getSortOrder();
                if (sortOrder != 0) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(sortOrder);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
                if (spanCount != 0) {
                    holder.markerIcon.setImageResource(spanCount);
                    holder.markerIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.markerIcon.setVisibility(View.GONE);
                }
                title = item.getTitle();
                // TextUtils.isEmpty treats null and empty alike, so either one hides the
                // description.
                if (!TextUtils.isEmpty(title)) {
                    holder.descriptionView.setText(title);
                    holder.descriptionView.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionView.setVisibility(View.GONE);
                }
                // A non-null animation from the item is attached to the action icon; null clears
                // the icon's animation, so a reused holder does not keep one from an earlier item.
                Animation animation = item.getAnimation();
                if (animation != null) {
                    holder.actionIcon.setAnimation(animation);
                    holder.actionIcon.invalidate();
                } else {
                    holder.actionIcon.clearAnimation();
                }
                if (item.getLevel() != 0) {
                    if (holder.rootView != null) {
                        holder.rootView.setBackgroundResource(item.getLevel());
                    }
                }
                break;
            case 16:
                // Reuses the tag variable declared under case 31, because all cases of a switch
                // share one scope. Only a CoachItem tag fills the row; any other tag leaves the
                // views as inflated or as an earlier bind left them.
                tag = item.getTag();
                if (tag instanceof CoachItem) {
                    CoachItem coachItem = (CoachItem) tag;
                    // useDefaultIcon selects the bundled coach drawable; otherwise the CoachItem
                    // loads its own icon into the view.
                    if (coachItem.useDefaultIcon) {
                        holder.iconView.setImageResource(R.drawable.coach);
                    } else {
                        coachItem.loadIcon(holder.iconView);
                    }
                    if (!TextUtils.isEmpty(coachItem.title)) {
                        holder.titleView.setText(coachItem.title);
                        holder.titleView.setVisibility(View.VISIBLE);
                    } else {
                        holder.titleView.setVisibility(View.GONE);
                    }
                    // The description is set even when it is empty, while an empty title hides its
                    // view.
                    holder.descriptionView.setText(coachItem.description);
                    if (item.getLevel() != 0) {
                        if (holder.rootView != null) {
                            holder.rootView.setBackgroundResource(item.getLevel());
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks, since each one checks for
     * it.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The data argument depends on the row type. It is null for plain rows, the switch state as a
     * Boolean for type 2 and the drop-down ImageView for type 10. Types 11, 14, 16 and 33 pass the
     * clicked child view, and onItemSelected passes the selected index as an Integer.
     */
    public interface OnItemClickListener {
        void onItemClick(SettingsAdapter adapter, int position, Object data);
    }

    /**
     * Looks up one fixed set of ids in whichever layout was inflated, and ids missing from it stay
     * null, so each bind branch may touch only the views its layout has. The holder handles clicks
     * on the row and on chosen children, and acts as a spinner selection listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        View rootView;
        TextView calorieView;
        TextView distanceView;
        TextView distanceLabelView;
        ConstraintLayout helpfulLayout;
        ConstraintLayout yesLayout;
        ConstraintLayout noLayout;
        ConstraintLayout completeLayout;
        TextView titleView;
        TextView valueView;
        TextView actionView;
        TextView descriptionView;
        TextView yesFeedbackView;
        TextView noTitleView;
        TextView completeTitleView;
        TextView noView;
        TextView yesView;
        ImageView markerIcon;
        ImageView iconView;
        ImageView actionIcon;
        ImageView foldIcon;
        ImageView dropDownView;
        SwitchCompat switchView;
        TextView contentTextView;
        LinearLayout contentLayout;
        LinearLayout radioOneLayout;
        LinearLayout radioTwoLayout;
        LinearLayout radioThreeLayout;
        /**
         * Fixed at creation from the inflated type, so binding can branch on it without asking the
         * adapter.
         */
        int viewType;
        TextView descView;

        ItemViewHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            this.rootView = view.findViewById(R.id.root_item);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            valueView = (TextView) view.findViewById(R.id.tv_value);
            actionView = (TextView) view.findViewById(R.id.tv_action);
            contentLayout = view.findViewById(R.id.ll_content);
            actionIcon = (ImageView) view.findViewById(R.id.iv_action);
            markerIcon = (ImageView) view.findViewById(R.id.iv_marker);
            switchView = (SwitchCompat) view.findViewById(R.id.sc_button);
            // The switch only shows state; for type 2 a tap lands on itemView, and onClick reports
            // the switch's current checked state.
            if (switchView != null) {
                switchView.setClickable(false);
            }
            descriptionView = (TextView) view.findViewById(R.id.tv_description);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            foldIcon = (ImageView) view.findViewById(R.id.iv_fold);
            distanceView = (TextView) view.findViewById(R.id.data_distance);
            calorieView = (TextView) view.findViewById(R.id.data_calorie);
            distanceLabelView = (TextView) view.findViewById(R.id.tv_label_distance);
            contentTextView = view.findViewById(R.id.tv_content);
            helpfulLayout = view.findViewById(R.id.ctl_helpful);
            yesView = view.findViewById(R.id.tv_yes);
            noView = view.findViewById(R.id.tv_no);
            yesLayout = view.findViewById(R.id.ctl_yes);
            yesFeedbackView = view.findViewById(R.id.tv_yes_feedback);

            noLayout = view.findViewById(R.id.ctl_no);
            noTitleView = view.findViewById(R.id.tv_no_title);
            radioOneLayout = view.findViewById(R.id.ll_rb_1);
            radioTwoLayout = view.findViewById(R.id.ll_rb_2);
            radioThreeLayout = view.findViewById(R.id.ll_rb_3);
            completeLayout = view.findViewById(R.id.ctl_complete);
            completeTitleView = view.findViewById(R.id.tv_cp_title);
            descView = (TextView) view.findViewById(R.id.tv_desc);
            dropDownView = view.findViewById(R.id.iv_drop_down);
            // Types not listed here get no click listener and never reach onClick. Type 11 needs
            // every child named below in its layout, and types 14 and 16 need their action icon,
            // because none of these calls checks for null.
            switch (viewType) {
                case 5:
                case 0:
                case 2:
                case 6:
                case 10:
                case 12:
                    itemView.setOnClickListener(this);

                    break;
                case 16:
                    itemView.setOnClickListener(this);
                    actionIcon.setOnClickListener(this);
                    break;
                case 14:
                    itemView.setOnClickListener(this);
                    contentLayout.setOnClickListener(this);
                    actionIcon.setOnClickListener(this);
                    itemView.setOnClickListener(this);
                    actionIcon.setOnClickListener(this);
                    break;
                case 11:
                    contentLayout.setOnClickListener(this);
                    itemView.setOnClickListener(this);
                    actionView.setOnClickListener(this);
                    yesView.setOnClickListener(this);
                    noView.setOnClickListener(this);
                    radioOneLayout.setOnClickListener(this);
                    radioTwoLayout.setOnClickListener(this);
                    radioThreeLayout.setOnClickListener(this);
                    break;
                case 31:
                    // Starts the value unbolded; onBindViewHolder bolds it when it writes a new
                    // subtitle.
                    FontProvider.setBold(valueView, false);
                    itemView.setOnClickListener(this);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // The ripple runs before the listener check, so it shows even when no listener is set.
            if (itemView instanceof ViewGroup) {
                RippleView2.triggerRipple((ViewGroup) itemView);
            }
            if (listener != null) {
                // The holder's getItemViewType is the type of the bound item. The position passed
                // on is getAdapterPosition as it is, which is NO_POSITION (-1) while the row is
                // being removed.
                switch (getItemViewType()) {
                    case 0:
                    case 5:
                    case 6:
                    case 12:
                    case 31:
                        listener.onItemClick(SettingsAdapter.this, getAdapterPosition(), null);
                        break;
                    case 2:
                        listener.onItemClick(SettingsAdapter.this,
                                getAdapterPosition(),
                                switchView.isChecked());
                        break;
                    case 10:
                        listener.onItemClick(SettingsAdapter.this,
                                getAdapterPosition(),
                                dropDownView);
                        break;
                    case 11:
                        // For type 11 the row itself reports null, and the yes, no, radio and
                        // action children report themselves. Any other source reports
                        // contentLayout, and contentLayout is the only other view registered for
                        // this type.
                        if (view == itemView) {
                            listener.onItemClick(SettingsAdapter.this, getAdapterPosition(), null);
                        } else if (view == yesView || view == noView || view == radioOneLayout ||
                                view == radioTwoLayout || view == radioThreeLayout ||
                                view == actionView) {
                            listener.onItemClick(SettingsAdapter.this, getAdapterPosition(), view);
                        } else {
                            listener.onItemClick(SettingsAdapter.this,
                                    getAdapterPosition(),
                                    contentLayout);
                        }
                        break;
                    case 14:
                    case 16:
                        // Types 14 and 16 report null for the row and the clicked child, such as
                        // actionIcon or contentLayout, for anything else.
                        if (view == itemView) {
                            listener.onItemClick(SettingsAdapter.this, getAdapterPosition(), null);
                        } else {
                            listener.onItemClick(SettingsAdapter.this, getAdapterPosition(), view);
                        }
                        break;
                    case 33:
                        listener.onItemClick(SettingsAdapter.this, getAdapterPosition(), view);
                }
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView,
                                   View view,
                                   int position,
                                   long id) {
            // Reports the spinner's selected index, boxed to an Integer, as the data.
            if (listener != null) {
                listener.onItemClick(SettingsAdapter.this, getAdapterPosition(), position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // An empty selection reports null, the same payload as a plain row click.
            if (listener != null) {
                listener.onItemClick(SettingsAdapter.this, getAdapterPosition(), null);
            }
        }
    }
}

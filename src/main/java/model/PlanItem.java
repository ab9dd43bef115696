package model;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

/**
 * One row of a settings list (PrefListAdapter): the view type picks the row's layout, the kind
 * (an ItemKind ordinal) what a tap on it does, and the rest is what the row shows. Rows of the same
 * section are split by a divider line.
 */
public class PlanItem {
    private int viewType;
    private int kind;
    private int section;
    private int minHeight;
    private Integer backgroundColor;
    private CharSequence title;
    private CharSequence value;
    private CharSequence description;
    private CharSequence distanceText;
    private int iconRes;
    private float iconAlpha = 1.0f;
    private int markerRes;
    private int actionIconRes;
    private boolean checked;
    private ColorStateList trackTint;
    private boolean wrapContent;
    private String[] options;
    private int selectedIndex;
    private float textSize;
    private boolean expanded;
    private int expandedIconRes;
    private int collapsedIconRes;
    private Animation animation;
    private int checkedId;
    private int progress;
    private Drawable drawable;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getGroupId() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    /** In dp; 0 for none. */
    public int getMinHeight() {
        return minHeight;
    }

    /** Null (never set) clears the row's background. */
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public void setColor(int color) {
        this.backgroundColor = color;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getValue() {
        return value;
    }

    /** What a choice row shows when it has no value text: its selected option ("" for none). */
    public CharSequence getDefaultValue() {
        return options != null && selectedIndex >= 0 && selectedIndex < options.length ? options[selectedIndex] : "";
    }

    public CharSequence getDescription() {
        return description;
    }

    public CharSequence getDistanceText() {
        return distanceText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public float getIconAlpha() {
        return iconAlpha;
    }

    public int getMarkerRes() {
        return markerRes;
    }

    public int getActionIconRes() {
        return actionIconRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean hasTrackTint() {
        return trackTint != null;
    }

    public ColorStateList getTrackTint() {
        return trackTint;
    }

    public boolean isWrapContent() {
        return wrapContent;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** In sp; 0 keeps the layout's size. */
    public float getTextSize() {
        return textSize;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getExpandedIconRes() {
        return expandedIconRes;
    }

    public int getCollapsedIconRes() {
        return collapsedIconRes;
    }

    public Animation getAnimation() {
        return animation;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}

/*
 * Holds display state for one item as plain fields behind getters and setters: title, size, check
 * and loading flags, text styling, and an optional string list with a selected position. No method
 * calls another. The only coupling between members is that setSelection checks an index against
 * the items array present at call time, and getSelectedItem checks the stored position again on
 * every read.
 */
package app.tracking;

import android.view.animation.Animation;

public class ItemState {
    private CharSequence title;
    private int width;
    private int height;
    private boolean checked;
    private int sortOrder;
    private int selectedIndex;
    private int spanCount;
    private Object tag;
    private int textColor;
    private int padding;
    private CharSequence message;
    private int count;
    private String[] items;
    private int selection;
    private boolean enabled;
    private boolean loading;
    private boolean focusable;
    private boolean pressed;
    private CharSequence hint;
    private Animation animation;
    private int level;
    private CharSequence subtitle;
    private boolean animationEnabled;
    private int selectedItemIndex = 0;
    public String text = "";
    public int priority = 0;
    private int rows;

    /**
     * Only enabled starts true. Every other assignment here gives the value Java already defaults
     * to, and unlisted fields such as title, items, selection and sizes stay null, 0 or false.
     */
    public ItemState() {
        this.count = 0;
        this.checked = false;
        this.enabled = true;
        this.loading = false;
        this.focusable = false;
        this.pressed = false;
        this.hint = null;
        this.animation = null;
        this.tag = null;
        this.animationEnabled = false;
        this.level = 0;
        this.textColor = 0;
        this.padding = 0;
    }

    public CharSequence getHint() {
        return this.hint;
    }

    public Animation getAnimation() {
        return this.animation;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Both values are stored as given, with no range check, so zero or negative sizes are kept.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public int getRows() {
        return this.rows;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores the array reference as passed and leaves selection untouched, so a later, shorter
     * array can leave selection past its end.
     */
    public void setItems(String[] items) {
        this.items = items;
    }

    // Out-of-range indexes (or no items) fall back to 0.
    public void setSelection(int index) {
        String[] items = this.items;
        // For example, with items {"a","b","c"}, index 2 is kept while 3 or -1 becomes 0, and with
        // items null any index becomes 0. Call setItems before this, because the check only sees
        // the current array.
        this.selection = (items == null || index >= items.length || index < 0) ? 0 : index;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * A null argument only queries: the flag is left as it is and returned. For example, after
     * setAnimationEnabled(true), setAnimationEnabled(null) returns true.
     */
    public boolean setAnimationEnabled(Boolean enabled) {
        if (enabled != null) {
            this.animationEnabled = enabled.booleanValue();
        }
        return this.animationEnabled;
    }

    public int getLevel() {
        return this.level;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public int getSpanCount() {
        return this.spanCount;
    }

    public Object getTag() {
        return this.tag;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getPadding() {
        return this.padding;
    }

    public String getSelectedItem() {
        // The result is "" instead of null when there are no items or no item at the stored
        // position.
        String str = "";
        String[] items = this.items;
        if (items != null) {
            int i = this.selection;
            // The bounds are checked again because setItems may have replaced the array after
            // setSelection ran. For example, selection 2 with a two-element array yields "".
            str = (items.length <= i || i < 0) ? "" : items[i];
        }
        return str;
    }

    public boolean isFocusable() {
        return this.focusable;
    }

    public CharSequence getMessage() {
        return this.message;
    }

    public int getCount() {
        return this.count;
    }

    public String[] getItems() {
        return this.items;
    }

    public int getSelection() {
        return this.selection;
    }

    public CharSequence getSubtitle() {
        return this.subtitle;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}

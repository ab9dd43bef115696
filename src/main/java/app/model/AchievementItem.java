package app.model;

/** One row of an achievement list: a header, a category or a level, by its view type. */
public class AchievementItem {
    public int level;
    public int achievementType;

    private int id;
    private int viewType;
    private CharSequence label;
    private CharSequence title;
    private CharSequence subtitle;
    private int iconRes;
    private float progress;
    private boolean completed;
    private boolean isNew;
    private boolean clickable;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public CharSequence getLabel() { return label; }
    public void setLabel(CharSequence label) { this.label = label; }
    public CharSequence getTitle() { return title; }
    public void setTitle(CharSequence title) { this.title = title; }
    public CharSequence getSubtitle() { return subtitle; }
    public void setSubtitle(CharSequence subtitle) { this.subtitle = subtitle; }
    public int getIconRes() { return iconRes; }
    public void setIconRes(int iconRes) { this.iconRes = iconRes; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public boolean isCompleted() { return completed; }
    public void setCompleted(boolean completed) { this.completed = completed; }
    public boolean isNew() { return isNew; }
    public void setNew(boolean isNew) { this.isNew = isNew; }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
}

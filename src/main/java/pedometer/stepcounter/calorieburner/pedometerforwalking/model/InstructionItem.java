package pedometer.stepcounter.calorieburner.pedometerforwalking.model;

/**
 * One row of the instruction lists: a space, a divider, the apology header or an instruction card
 * (icon, title, arrow, content that opens and closes, and the "was this helpful" answer).
 */
public class InstructionItem {
    /** Names the card in the analytics events; rows without a key are not logged. */
    public String key;
    /** 0 not answered, 1 yes, 2 no (the reasons show), 3 a reason was given. */
    public int answer;

    private int viewType;
    private int backgroundColor;
    private int iconRes;
    private int arrowOpenRes;
    private int arrowClosedRes;
    private boolean expanded;
    private float textSize;
    private String title;
    private CharSequence content;
    private int actionType;
    private Boolean contentClickable = Boolean.FALSE;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setArrowIcons(int openRes, int closedRes) {
        this.arrowOpenRes = openRes;
        this.arrowClosedRes = closedRes;
    }

    /** The arrow that shows the card's state. */
    public int getArrowRes() {
        return expanded ? arrowOpenRes : arrowClosedRes;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Title size in sp; 0 keeps the layout's size. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /** Whether a tap on the open content reaches the screen (the stops-counting card opens its fix). */
    public Boolean getContentClickable() {
        return contentClickable;
    }

    public void setContentClickable(Boolean contentClickable) {
        this.contentClickable = contentClickable;
    }
}

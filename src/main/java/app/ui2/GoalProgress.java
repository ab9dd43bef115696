package app.ui2;

/** Today's steps against the goal and the week's days, as the home's today card shows them. */
public class GoalProgress {
    private int steps;
    private int goal;
    private boolean counting = true;
    private long lastUpdateTime;
    private boolean animPending;
    private int[] daySteps = new int[7];
    private int[] dayGoals = new int[7];
    private long weekStart;

    /** Takes new figures; a change of steps marks the week view's animation as pending. */
    public void update(int steps, int goal, boolean counting, long now) {
        if (steps != this.steps) animPending = true;
        this.steps = steps;
        this.goal = goal;
        this.counting = counting;
        this.lastUpdateTime = now;
    }

    /** The week's days from weekStart on: steps and goal of each. */
    public void setWeek(long weekStart, int[] daySteps, int[] dayGoals) {
        this.weekStart = weekStart;
        this.daySteps = daySteps;
        this.dayGoals = dayGoals;
    }

    public int getSteps() { return steps; }

    public int getGoal() { return goal; }

    public boolean isCounting() { return counting; }

    public long getLastUpdateTime() { return lastUpdateTime; }

    public boolean isAnimPending() { return animPending; }

    public void setAnimPending(boolean animPending) { this.animPending = animPending; }

    public int[] getDaySteps() { return daySteps; }

    public int[] getDayGoals() { return dayGoals; }

    public long getWeekStart() { return weekStart; }
}

package trackmodel;

import java.util.ArrayList;
import java.util.List;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The kinds of activity a workout can be added as. The code is what records keep (workoutId); the
 * name and icon are resources.
 */
public enum ActivityType {
    WALKING(1, R.string.activity_type_walking, R.drawable.ic_activity_walking),
    RUNNING(2, R.string.activity_type_running, R.drawable.ic_activity_running),
    CYCLING(3, R.string.activity_type_cycling, R.drawable.ic_activity_cycling);

    /** The type whose icon faces a direction and is mirrored in right-to-left layouts. */
    public static final ActivityType MIRRORED_ICON = RUNNING;

    private final int code;
    private final int nameRes;
    private final int iconRes;

    ActivityType(int code, int nameRes, int iconRes) {
        this.code = code;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    public int getCode() {
        return code;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /** Whether a record of this type shows a distance. */
    public boolean isEnabled() {
        return true;
    }

    /** Whether a record of this type shows a speed. */
    public boolean isSelected() {
        return true;
    }

    /** Whether the type is done indoors (see indoorCodes). */
    public boolean isChecked() {
        return indoorCodes().contains(code);
    }

    /** Whether the type is among the ones offered first (see RecentActivityStore's defaults). */
    public boolean isFavorite() {
        return this == WALKING || this == RUNNING || this == CYCLING;
    }

    /** Returns the type of a record's code, or null for a code no type has. */
    public static ActivityType fromCode(int code) {
        for (ActivityType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }

    /** Codes of the types done indoors; none of the present types is. */
    public static List<Integer> indoorCodes() {
        return new ArrayList<>();
    }

    /** Codes of the types whose stored distance goes through the speed bounds (MetricBounds). */
    public static List<Integer> convertibleTypeIds() {
        List<Integer> codes = new ArrayList<>();
        codes.add(CYCLING.code);
        return codes;
    }
}

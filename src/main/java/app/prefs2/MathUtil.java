package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Unit conversions (kilometres / miles, centimetres / inches) and the distance walked in a number
 * of steps, by the user's step length, and their energy.
 */
public class MathUtil {

    public static final float KM_PER_MILE = 1.609344f;
    public static final float CM_PER_INCH = 2.54f;
    /** Step length used until one has been set, in cm. */
    public static final float DEFAULT_STEP_LENGTH_CM = 70f;

    private static final String PREFS_NAME = "math_util";
    private static final String KEY_STEP_LENGTH = "step_length_cm";

    private static MathUtil instance;
    private static float stepLengthCm = DEFAULT_STEP_LENGTH_CM;
    private static boolean stepLengthSet;

    private final SharedPreferences prefs;
    private final Context context;

    private MathUtil(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (stepLengthSet) {
            prefs.edit().putFloat(KEY_STEP_LENGTH, stepLengthCm).apply();
        } else {
            stepLengthCm = prefs.getFloat(KEY_STEP_LENGTH, DEFAULT_STEP_LENGTH_CM);
        }
    }

    public static synchronized MathUtil forContext(Context context) {
        if (instance == null) {
            instance = new MathUtil(context);
        }
        return instance;
    }

    public static MathUtil get(Context context) {
        return forContext(context);
    }

    /** Sets the step length (cm) that step distances use, and keeps it for later starts. */
    public static synchronized void setStepLength(float cm) {
        stepLengthCm = cm;
        stepLengthSet = true;
        if (instance != null) {
            instance.prefs.edit().putFloat(KEY_STEP_LENGTH, cm).apply();
        }
    }

    /** Kilometres walked in the given number of steps. */
    public float stepsToKm(int steps) {
        return steps * stepLengthCm / 100000f;
    }

    /** Energy (kcal) of the given number of steps, as EntryRecord.reload works it out from the profile. */
    public float rateFor(int steps) {
        return (float) (steps * PrefsHelper.getStepLength(context) / 100000.0 * PrefsHelper.getWeight(context) * 0.75);
    }

    public static float kmToMiles(float km) {
        return km / KM_PER_MILE;
    }

    public static float milesToKm(float miles) {
        return miles * KM_PER_MILE;
    }

    public static float toMiles(float km) {
        return kmToMiles(km);
    }

    public static float convertDistance(float km) {
        return kmToMiles(km);
    }

    public static float convertUnit(float km) {
        return kmToMiles(km);
    }

    /** Speed in km/h as miles per hour. */
    public static float toMph(float kmh) {
        return kmToMiles(kmh);
    }

    /** Kilometres as miles, rounded to two decimals. */
    public static float roundFloat(float km) {
        return Math.round(kmToMiles(km) * 100f) / 100f;
    }

    /** Centimetres as inches. */
    public static float scale(float cm) {
        return cm / CM_PER_INCH;
    }
}

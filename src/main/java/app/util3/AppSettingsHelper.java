/*
 * Collects static helpers for a step and workout tracking app. It reads and writes settings
 * through one weakly cached SharedPreferences wrapper kept in device-protected storage, and
 * formats numbers for display and speech. It builds ongoing and completion notifications from
 * custom RemoteViews and creates their channels, turns workout totals into spoken text that goes
 * to a TTS queue, asks PackageManager for media-capable apps, checks location settings and
 * generates random sample workout records. Several static fields (channels, flag arrays, the
 * default-enabled flag) start null, are filled on first use and are reused by later calls. Channel
 * helpers return the channel passed in when it is non-null, so callers store the result back into
 * the matching field.
 */
package app.util3;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zaldadex.stepcounter.activity.TrackingActivity;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import analytics.Analytics;
import app.config.AppConstants;
import app.pedometer.data.SettingsFlags;
import app.prefs2.DeviceModelChecker;
import app.prefs2.DiagnosticLogger;
import app.prefs2.FormatUtils;
import app.prefs2.LocaleHelper;
import app.prefs2.MathUtil;
import app.prefs2.PrefsHelper;
import app.prefs2.ToggleSettings;
import app.resource.StringDecoder;
import app.tts.TtsManager;
import app.tts.TtsQueue;
import app.tts.VoiceSettings;
import app.ui.PrefsHolder;
import broadcast.BroadcastHelper;
import chart.PhraseRandomizer;
import compat.ChannelFactory;
import compat.ChannelSupport;
import device.DeviceUtils;
import dialogs.ConfirmDialog;
import dialogs.ErrorDialog;
import app.route.GeoPoint;
import app.route.Route;
import app.route.WorkoutRecord;
import notifications.NotifyConfig;
import permission.PermissionType;
import net.calnovan.PermissionConfig;
import speech.SpeechCallback;
import stats.AnalyticsLogger;
import stats.UnitConverter;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity;

public class AppSettingsHelper {
    /**
     * Prefix written at the start of every builder returned by newLogBuilder.
     */
    public static final String LOG_HEADER = StringDecoder.decode("", "");
    private static final String TAG = StringDecoder.decode("", "");
    public static final String SILENT_CHANNEL_ID = StringDecoder.decode("", "");
    /**
     * Android vibration patterns alternate off and on durations in milliseconds, so this waits 0
     * ms and then vibrates for 500 ms.
     */
    public static final long[] VIBRATE_PATTERN = {0L, 500L};
    /**
     * Empty pattern handed to the completion channel when buildDoneNotification creates it.
     */
    public static final long[] DONE_VIBRATE_PATTERN = {};
    /**
     * Each channel field stays null until its ensure method creates the channel on API 26 or
     * higher. Storing the result here stops later calls from creating it again.
     */
    public static NotificationChannel doneChannel = null;
    public static NotificationChannel progressChannel = null;
    public static NotificationChannel alertChannel = null;
    public static NotificationChannel silentChannel = null;
    private static WeakReference<SharedPreferences> prefsRef = null;
    /**
     * Held weakly, so getPrefs builds a new wrapper after the old one has been garbage collected.
     */
    private static WeakReference<PrefsHolder> prefsHolderRef = null;
    public static boolean stateFlag = false;
    public static boolean pendingFlag = false;
    /**
     * Three-state cache for isDefaultEnabled, where null means not yet computed. resetState sets
     * it back to null so the next read computes it again.
     */
    private static Boolean defaultEnabled = null;
    public static Long cachedTime = null;
    /**
     * One lazily loaded flag array per index for getFlagArray. Indexes 0 and 1 each have their own
     * array, and every other index shares the third.
     */
    private static boolean[] flagsCache0 = null;
    private static boolean[] flagsCache1 = null;
    private static boolean[] flagsCache2 = null;

    public static String formatOneDecimal(Context context, float f) {
        // Rounds half up to one digit. See formatFloatWithDigits for the two output forms.
        return formatFloatWithDigits(context, f, 1);
    }

    /**
     * The boolean picks which of two keys is written. A value outside 0..30 is replaced by that
     * key's default (0 when z is true, 10 otherwise), the same defaults getSavedThreshold uses, so
     * a read gives back what was stored. For example, 31 with z false stores 10.
     */
    public static void saveIntSetting(Context context, int i, boolean z) {
        SharedPreferences prefs = getPrefs(context);
        String string = z ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        if (i < 0 || i > 30) {
            i = z ? 0 : 10;
        }
        prefs.edit().putInt(string, i).apply();
    }

    public static String formatTwoDecimals(Context context, float f) {
        return formatFloatWithDigits(context, f, 2);
    }

    public static void saveBooleanSetting(Context context, boolean z) {
        // The read default is false, so saving false on a fresh install writes nothing.
        SharedPreferences prefs = getPrefs(context);
        // Returning early when the value is unchanged avoids a needless apply and any
        // change-listener callbacks.
        if (prefs.getBoolean(StringDecoder.decode("", ""), false) == z) {
            return;
        }
        prefs.edit().putBoolean(StringDecoder.decode("", ""), z).apply();
    }

    public static String formatFloatWithDigits(Context context, float f, int i) {
        // BigDecimal.valueOf widens the float to a double first, then scales with HALF_UP. For
        // example, 1.25 at one digit becomes 1.3.
        float floatValue = BigDecimal.valueOf(f).setScale(i, RoundingMode.HALF_UP).floatValue();
        String deviceId = PrefsHelper.getDeviceId(context);
        // When the stored device id equals a fixed value, the number is formatted with the German
        // locale (comma as decimal separator), using a pattern picked by digit count. Any other id
        // falls back to String.valueOf, which always uses a dot, for example "1.3".
        if (StringDecoder.decode("", "").equals(deviceId)) {
            if (1 == i) {
                return String.format(Locale.GERMANY, StringDecoder.decode("", ""), Float.valueOf(floatValue));
            }
            return String.format(Locale.GERMANY, StringDecoder.decode("", ""), Float.valueOf(floatValue));
        }
        return String.valueOf(floatValue);
    }

    public static void saveClampedPercent(Context context, int i) {
        SharedPreferences prefs = getPrefs(context);
        // The value is clamped to 0..100 before comparing, so 150 is compared and stored as 100.
        int clamped = clampPercent(i);
        // 100 is the read default, so saving 100 on a fresh install skips the write.
        if (prefs.getInt(StringDecoder.decode("", ""), 100) == clamped) {
            return;
        }
        prefs.edit().putInt(StringDecoder.decode("", ""), clamped).apply();
    }

    /**
     * Computed once per process. The result is true only when shouldUseFlag passes and the cached
     * ACTIVITY permission flag is false.
     */
    private static boolean isDefaultEnabled(Context context) {
        if (defaultEnabled == null) {
            if (shouldUseFlag(context, false)) {
                defaultEnabled = Boolean.valueOf(!SettingsFlags.getCachedBool(context, PermissionType.ACTIVITY));
            } else {
                defaultEnabled = Boolean.FALSE;
            }
        }
        return defaultEnabled.booleanValue();
    }

    public static ConfirmDialog buildErrorDialog(final androidx.fragment.app.FragmentActivity activity, final DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener, boolean z) {
        // The negative button label is chosen by z. The positive button's action is fixed.
        String string = activity.getString(2131886207);
        if (z) {
            string = activity.getString(2131886204);
        }
        return new ConfirmDialog.Builder(activity).setTitle(activity.getString(2131886442)).setMessage(activity.getString(2131886144)).setPositiveButton(activity.getString(2131886201), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Takes the context from the dialog itself, not from the outer activity, so the
                // listener does not hold the activity.
                Context context = ((ConfirmDialog) dialogInterface).getContext();
                try {
                    // Starting the fixed action can fail when no activity handles it. A short
                    // toast is shown in that case instead of crashing.
                    context.startActivity(new Intent(StringDecoder.decode("", "")));
                } catch (Exception unused) {
                    Toast.makeText(context, (CharSequence) StringDecoder.decode("", ""), 0).show();
                }
            }
        }).setNegativeButton(string, onClickListener).setCancelListener(onCancelListener).setCancelable(false).setCanceledOnTouchOutside(true).create(activity);
    }

    public static Context getDeviceProtectedContext(Context context, String str) {
        // Only runs on API 24 or higher and only when the context is not already device-protected.
        // On older APIs the given context is returned as is.
        if (Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage()) {
            Context devProtectedContext = context.createDeviceProtectedStorageContext();
            // Moves the named preferences file out of credential storage. If the move fails, a
            // warning is logged but the device-protected context is still returned, so any old
            // values stay behind in the old location.
            if (!devProtectedContext.moveSharedPreferencesFrom(context, str)) {
                Log.w(TAG, StringDecoder.decode("", ""));
            }
            context = devProtectedContext;
        }
        return context;
    }

    public static void showErrorDialog(Context context) {
        // Failures while showing the dialog, such as a context that cannot host a window, are
        // reported through ErrorReporter and never thrown to the caller.
        try {
            new ErrorDialog(context).show();
        } catch (Exception e) {
            ErrorReporter.logException(context, StringDecoder.decode("", ""), e, false);
        }
    }

    public static float roundFloat(float f) {
        return FormatUtils.truncateToTwoDecimalsFloat(f);
    }

    /**
     * When i is 0 the result is 1000 divided by f. Otherwise one converted unit times 1000 is
     * divided by f. In appendSummary, f is distance over seconds, so 2.5 gives 400 (shown as
     * 6:40). A zero input gives 0. Any result of 6000 or more is also reported as 0, so 0.1 gives
     * 10000, which becomes 0.
     */
    public static float computeSpeedOrPace(float f, int i) {
        float f2 = 0.0f;
        if (i == 0) {
            if (f != 0.0f) {
                f2 = 1000.0f / f;
            }
        } else if (f != 0.0f) {
            f2 = (UnitConverter.convert(1.0f) * 1000.0f) / f;
        }
        return f2 >= 6000.0f ? 0.0f : f2;
    }

    public static int getSavedIndex(Context context, boolean z) {
        SharedPreferences prefs = getPrefs(context);
        // The defaults are 0 when z is true and 1 otherwise. A stored value outside 0..10 is read
        // back as that default, matching the write rules of saveStyleValue.
        int defaultValue = z ? 0 : 1;
        int i = prefs.getInt(z ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), defaultValue);
        return (i >= 0 && i <= 10) ? i : defaultValue;
    }

    public static void launchOtherApp(Context context) {
        try {
            String storedPackage = getStoredPackage(context);
            // getLaunchIntentForPackage returns null for an empty or non-launchable package. The
            // resulting startActivity failure falls into the catch and shows the error dialog.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(storedPackage));
        } catch (Exception unused) {
            showErrorDialog(context);
        }
    }

    public static String formatNumber(float f) {
        // Values below 0.05 (negative ones included) keep two digits so small amounts do not round
        // to zero, for example 0.04 stays 0.04. Larger values keep one digit.
        int i = f < 0.05f ? 2 : 1;
        float floatValue = BigDecimal.valueOf(f).setScale(i, RoundingMode.HALF_UP).floatValue();
        int intValue = (int) floatValue;
        // Whole results use the integer pattern. For example, 3.96 rounds to 4.0 and is formatted
        // from the int 4.
        if (floatValue == intValue) {
            return String.format(getLocale(), StringDecoder.decode("", ""), Integer.valueOf(intValue));
        }
        if (i == 1) {
            return String.format(getLocale(), StringDecoder.decode("", ""), Float.valueOf(floatValue));
        }
        return String.format(getLocale(), StringDecoder.decode("", ""), Float.valueOf(floatValue));
    }

    public static void shareRecord(Context context, WorkoutRecord workoutRecord) {
        // Saves the record's fields, clears the cached record list so the next read reloads it,
        // and then broadcasts a fixed action to local listeners.
        WorkOutUtils.saveWorkout(context, workoutRecord.getTargetKey(), workoutRecord.getTypeCode(), workoutRecord.getGoalMeters(), workoutRecord.getDate(), workoutRecord.getInfoString());
        refreshRecords();
        BroadcastHelper.getManager(context).send(new Intent(StringDecoder.decode("", "")));
    }

    public static double parseDouble(String str) {
        // Null or empty input gives 0 without trying to parse.
        if (TextUtils.isEmpty(str)) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(str);
        } catch (Throwable unused) {
            try {
                // The second attempt is locale-aware, so "1,5" in a locale with a comma decimal
                // gives 1.5. NumberFormat stops at the first character it cannot use, so "12abc"
                // gives 12, while text with no leading number throws and gives 0.
                Number parse = NumberFormat.getInstance(getLocale()).parse(str);
                if (parse != null) {
                    return parse.doubleValue();
                }
                return 0.0d;
            } catch (Throwable unused2) {
                return 0.0d;
            }
        }
    }

    public static void processRecords(Context context) {
        // Saves randomly generated sample records, then notifies local listeners with the same
        // broadcast that shareRecord sends.
        List<WorkoutRecord> generateRecords = generateRecords();
        for (WorkoutRecord workoutRecord : generateRecords) {
            // Checked before every save, so if the flag becomes true partway through, the
            // remaining records are skipped. The method then returns after one logged error,
            // without sending the broadcast.
            if (PrefsHelper.initialized) {
                DiagnosticLogger.getInstance().logError(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                return;
            }
            WorkOutUtils.saveWorkout(context, workoutRecord.getTargetKey(), workoutRecord.getTypeCode(), workoutRecord.getGoalMeters(), workoutRecord.getDate(), workoutRecord.getInfoString());
        }
        BroadcastHelper.getManager(context).send(new Intent(StringDecoder.decode("", "")));
    }

    public static boolean isSupported(Context context, boolean z) {
        // Both arguments are ignored and the result is always true.
        return true;
    }

    // XORs every second character with a rotating key, then Base64-encodes the result.
    private static String xorEncode(String str) {
        char[] charArray = str.toCharArray();
        // Only even indexes are changed, and the loop runs over half the length, so in a
        // five-character string only indexes 0 and 2 are touched.
        int length = charArray.length / 2;
        char[] key = {};
        for (int i = 0; i < length; i++) {
            int i2 = i * 2;
            char c = (char) (charArray[i2] ^ key[i % 6]);
            // A character whose XOR would be zero keeps its original value, so no NUL character is
            // put into the text.
            if (c != 0) {
                charArray[i2] = c;
            }
        }
        // Flag 0 is Base64.DEFAULT, whose output is wrapped with line breaks and ends with a
        // newline.
        return Base64.encodeToString(new String(charArray).getBytes(), 0);
    }

    public static String formatDistance(Context context, float f) {
        // One-digit form of formatLocalized.
        return formatLocalized(context, f, 1);
    }

    public static String formatMetric(float f) {
        return formatWithZeroFlag(f, null);
    }

    public static String formatWithZeroFlag(float f, boolean[] zArr) {
        // Precision shrinks as the value grows: two digits below 100, one digit below 1000, and
        // none above that. For example, 250.75 becomes 250.8 and 1234.5 becomes 1235.
        if (f < 100.0f) {
            float floatValue = BigDecimal.valueOf(f).setScale(2, RoundingMode.HALF_UP).floatValue();
            // The zero flag is written only in this branch, for example 0.004 rounds to 0.00 and
            // sets it true. For values of 100 or more, zArr[0] keeps whatever the caller put
            // there.
            if (zArr != null && zArr.length > 0) {
                zArr[0] = floatValue == 0.0f;
            }
            return String.format(getLocale(), StringDecoder.decode("", ""), Float.valueOf(floatValue));
        } else if (f < 1000.0f) {
            return String.format(getLocale(), StringDecoder.decode("", ""), Float.valueOf(BigDecimal.valueOf(f).setScale(1, RoundingMode.HALF_UP).floatValue()));
        } else {
            return String.format(getLocale(), StringDecoder.decode("", ""), Integer.valueOf(BigDecimal.valueOf(f).setScale(0, RoundingMode.HALF_UP).intValue()));
        }
    }

    public static String formatLocalized(Context context, float f, int i) {
        // Uses the same rounding and German-locale branch as formatFloatWithDigits. The other
        // branch differs by formatting with the configured app locale and a pattern instead of
        // String.valueOf.
        float floatValue = BigDecimal.valueOf(f).setScale(i, RoundingMode.HALF_UP).floatValue();
        String deviceId = PrefsHelper.getDeviceId(context);
        if (StringDecoder.decode("", "").equals(deviceId)) {
            if (1 == i) {
                return String.format(Locale.GERMANY, StringDecoder.decode("", ""), Float.valueOf(floatValue));
            }
            return String.format(Locale.GERMANY, StringDecoder.decode("", ""), Float.valueOf(floatValue));
        }
        return String.format(LocaleHelper.getLocaleFromConfig(context), StringDecoder.decode("", ""), Float.valueOf(floatValue));
    }

    public static String recordKey(WorkoutRecord workoutRecord) {
        // A null record gives an empty key, so showRecordInfo still logs an event for it.
        if (workoutRecord == null) {
            return "";
        }
        // The three fields are joined with empty separators, so 1, 2 and 30 give "1230".
        return workoutRecord.getTargetKey() + "" + workoutRecord.getTypeCode() + "" + workoutRecord.getGoalMeters();
    }

    public static double fractionalTenth(double d) {
        // Returns the fractional part of d times 10. For example, 1.234 gives about 0.34. The int
        // cast truncates toward zero, so -1.23 gives about -0.3, and values whose product is
        // beyond the int range saturate the cast.
        double d2 = d * 10.0d;
        return d2 - ((int) d2);
    }

    // Keeps only entries of the first list whose package also occurs in the second one, consuming each match.
    public static List<ResolveInfo> removeDuplicatePackages(List<ResolveInfo> list, List<ResolveInfo> list2) {
        // Both lists are changed in place, so both must support Iterator.remove.
        Iterator<ResolveInfo> it = list.iterator();
        while (it.hasNext()) {
            String packageNameOf = getPackageNameOf(it.next());
            Iterator<ResolveInfo> it2 = list2.iterator();
            boolean z = false;
            while (true) {
                if (it2.hasNext()) {
                    // Only the first match is removed from the second list, so each entry there
                    // can pair with only one entry of the first. For example, [A, A, B] against
                    // [A, C] returns [A] and leaves [C].
                    if (getPackageNameOf(it2.next()).equals(packageNameOf)) {
                        it2.remove();
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!z) {
                it.remove();
            }
        }
        return list;
    }

    public static int parseInt(String str) {
        // Null or empty input gives 0 without trying to parse.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Throwable unused) {
            try {
                // The fallback accepts text that Integer.parseInt rejects. In a locale with a dot
                // decimal, "3.7" parses to 3.7, and intValue truncates it to 3.
                Number parse = NumberFormat.getInstance(getLocale()).parse(str);
                if (parse != null) {
                    return parse.intValue();
                }
                return 0;
            } catch (Throwable unused2) {
                return 0;
            }
        }
    }

    public static StringBuilder newLogBuilder(String str) {
        // 1024 is only the starting capacity. The builder grows when more text is appended.
        StringBuilder sb = new StringBuilder(1024);
        sb.append(LOG_HEADER);
        // Epoch milliseconds from the wall clock, so the value follows any change to the system
        // time.
        sb.append(System.currentTimeMillis());
        sb.append("\n");
        sb.append(str);
        return sb;
    }

    public static String formatDuration(int i, boolean z) {
        if (z) {
            // When z is true, i fills the first slot and 0 fills the second.
            return String.format(getLocale(), StringDecoder.decode("", ""), Integer.valueOf(i), 0);
        }
        // Otherwise i is split into quotient and remainder by 60, so 125 gives 2 and 5.
        return String.format(getLocale(), StringDecoder.decode("", ""), Integer.valueOf(i / 60), Integer.valueOf(i % 60));
    }

    public static boolean isFirstLaunchMigrated(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // Base key used for both the long check and the boolean write below.
        String str = StringDecoder.decode("", "");
        long j = -1;
        // Runs only while the long key under base plus suffix is absent (read as -1) and the first
        // installed version code is below the current one. This method never writes that long key,
        // so the check repeats on every such call.
        if (j == prefs.getLong(str + StringDecoder.decode("", ""), -1L) && PrefsHelper.getFirstVersionCode(context) < PermissionConfig.getVersionCode(context, context.getPackageName())) {
            // The four stored booleans fall back to isDefaultEnabled when they are missing.
            boolean enabledByDefault = isDefaultEnabled(context);
            boolean z = prefs.getBoolean(StringDecoder.decode("", ""), enabledByDefault);
            boolean z2 = prefs.getBoolean(StringDecoder.decode("", ""), enabledByDefault);
            boolean z3 = prefs.getBoolean(StringDecoder.decode("", ""), enabledByDefault);
            boolean z4 = prefs.getBoolean(StringDecoder.decode("", ""), enabledByDefault);
            if (z || z2 || z3 || z4) {
                // Only true is ever written here. Once set, a later call never clears it.
                prefs.edit().putBoolean(str, true).apply();
            }
        }
        // The returned value comes from a separate key that defaults to false.
        return prefs.getBoolean(StringDecoder.decode("", ""), false);
    }

    public static List<ResolveInfo> queryServices(PackageManager packageManager, String str, List<ResolveInfo> list) {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        // An empty package means the query is not restricted to any single package.
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        ArrayList arrayList = new ArrayList();
        List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
        if (queryIntentServices != null) {
            arrayList.addAll(queryIntentServices);
        }
        // With no filter list, every matching service is returned. Otherwise only services whose
        // package also appears in the list are kept, and each match is removed from the list.
        if (list == null) {
            return arrayList;
        }
        return removeDuplicatePackages(arrayList, list);
    }

    public static List<ResolveInfo> queryReceivers(PackageManager packageManager, String str, List<ResolveInfo> list) {
        Intent intent = new Intent(StringDecoder.decode("", ""));
        // An empty package means the query is not restricted to any single package.
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        ArrayList arrayList = new ArrayList();
        List<ResolveInfo> queryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent, 0);
        if (queryBroadcastReceivers != null) {
            arrayList.addAll(queryBroadcastReceivers);
        }
        // With no filter list, every matching receiver is returned. Otherwise the filtering
        // consumes matched entries of the list, just as in queryServices.
        if (list == null) {
            return arrayList;
        }
        return removeDuplicatePackages(arrayList, list);
    }

    public static String getStoredPackage(Context context) {
        // Returns an empty string when nothing is stored, which makes launchOtherApp fall back to
        // the error dialog.
        return getPrefs(context).getString(StringDecoder.decode("", ""), "");
    }

    /**
     * Activities for the fixed action and category are added first, then receivers and services.
     * When a package appears more than once, the first entry wins, so an activity is kept over a
     * receiver or service from the same package.
     */
    public static List<ResolveInfo> queryLaunchers(Context context, String str) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode("", ""));
        intent.addCategory(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        PackageManager packageManager = context.getPackageManager();
        ArrayList arrayList = new ArrayList();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        if (queryIntentActivities != null) {
            arrayList.addAll(queryIntentActivities);
        }
        // The same music-activity list is passed to both queries. Receivers consume their matches
        // first, so services can only match packages still left in the list.
        List<ResolveInfo> queryMusicActivities = queryMusicActivities(packageManager, str);
        arrayList.addAll(queryReceivers(packageManager, str, queryMusicActivities));
        arrayList.addAll(queryServices(packageManager, str, queryMusicActivities));
        Iterator it = arrayList.iterator();
        HashSet hashSet = new HashSet();
        // Duplicate removal goes by package name and keeps the first entry seen for each package.
        while (it.hasNext()) {
            String packageNameOf = getPackageNameOf((ResolveInfo) it.next());
            if (hashSet.contains(packageNameOf)) {
                it.remove();
            } else {
                hashSet.add(packageNameOf);
            }
        }
        return arrayList;
    }

    public static void notifyLogged(Context context, String str, boolean z, StringBuilder sb) {
        // Speaks at once rather than queueing, with no completion callback.
        notifyInternal(context, str, z, false, sb, null);
    }

    public static Notification buildWidgetNotification(Context context, String str, String str2, String str3, String str4, float f, boolean z, int i) {
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, str);
        boolean isTargetDevice = DeviceModelChecker.isTargetDevice(context);
        // The layout is chosen by the device check. The same device check also turns on the
        // expanded view further down.
        int i2;
        if (isTargetDevice) {
            i2 = R.layout.widget_notification_new_miui;
        } else {
            i2 = R.layout.widget_notification_new;
        }
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), i2);
        // The timer text is localized only for types 0 and 2 and only when the device id equals a
        // fixed value.
        if ((i == 0 || 2 == i) && StringDecoder.decode("", "").equals(PrefsHelper.getDeviceId(context))) {
            str3 = PrefsHelper.localizeDecimal(context, str3);
        }
        remoteView.setTextViewText(R.id.tv_timer, str3);
        remoteView.setTextViewText(R.id.tv_type, str2);
        // f is a fraction scaled to the 0..100 bar, so 0.456 shows as 45.
        remoteView.setProgressBar(R.id.pb_progress, 100, (int) (f * 100.0f), false);
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setPackage(context.getPackageName());
        int icon = getNotificationIcon();
        Intent intent2 = new Intent(context, TrackingActivity.class);
        intent2.setPackage(context.getPackageName());
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the PendingIntent can start the
        // activity from outside any task.
        intent2.addFlags(268435456);
        // Request code 18 keeps this PendingIntent apart from those using codes 19 and 14.
        // 134217728 is FLAG_UPDATE_CURRENT, which PrefsHelper adjusts before use.
        PendingIntent activity = PendingIntent.getActivity(context, 18, intent2, PrefsHelper.getMutableFlags(134217728));
        RemoteViews remoteViews = null;
        boolean z2 = true;
        // The expanded view is built when big widgets are supported or on the target device. The
        // decorated style is added only in the first case.
        if (!AnalyticsLogger.supportsBigWidget() && !isTargetDevice) {
            z2 = false;
        }
        if (z2) {
            RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.widget_notification_new_31big);
            remoteViews2.setTextViewText(R.id.tv_timer, str3);
            remoteViews2.setTextViewText(R.id.tv_type, str2);
            remoteViews2.setProgressBar(R.id.pb_progress, 100, (int) (f * 100.0f), false);
            remoteViews = remoteViews2;
        }
        if (remoteViews != null) {
            builder.setCustomBigContentView(remoteViews);
            if (AnalyticsLogger.supportsBigWidget()) {
                builder.setStyle(new androidx.core.app.NotificationCompat.DecoratedCustomViewStyle());
            }
        }
        // Ongoing and not auto-cancelled, so the notification stays until it is cancelled in code.
        // Priority 1 is PRIORITY_HIGH.
        return builder.setSmallIcon(icon).setGroup(StringDecoder.decode("", "")).setContentIntent(activity).setAutoCancel(false).setPriority(1).setOngoing(true).setCustomContentView(remoteView).build();
    }

    public static void notifyLoggedWithMode(Context context, String str, boolean z, boolean z2, StringBuilder sb) {
        // z2 true queues the text behind earlier speech; false speaks it through TtsQueue.speak.
        notifyInternal(context, str, z, z2, sb, null);
    }

    public static int getNotificationIcon() {
        return R.drawable.ic_notification;
    }

    public static void notifyInternal(Context context, String str, boolean z, boolean z2, StringBuilder sb, SpeechCallback speechCallback) {
        // Only when logging and voice are both enabled, the text is also shown as a long toast and
        // as a silent notification with the fixed id 100. Each call replaces the previous one.
        if (AppConstants.logEnabled && VoiceSettings.getInstance().enabled) {
            Toast.makeText(context, str, 1).show();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode("", ""));
            if (notificationManager != null) {
                // Creates the silent channel once and keeps it in the static field so later calls
                // reuse it.
                silentChannel = ensureSilentChannel(context, silentChannel, SILENT_CHANNEL_ID);
                notificationManager.notify(100, new androidx.core.app.NotificationCompat.Builder(context, SILENT_CHANNEL_ID).setSmallIcon(getNotificationIcon()).setContentText(str).build());
            }
        }
        // Appends two separator strings, z as 0 or 1, and the encoded text to the caller's log,
        // and skips all of this when no builder is given.
        if (sb != null) {
            sb.append(StringDecoder.decode("", ""));
            sb.append(z ? 1 : 0);
            sb.append(StringDecoder.decode("", ""));
            sb.append(xorEncode(str));
        }
        if (z2) {
            TtsQueue.getInstance().enqueue(context, str, z, speechCallback);
        } else {
            TtsQueue.getInstance().speak(context, str, z, speechCallback);
        }
    }

    public static Notification buildNoTypeNotification(Context context, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        String localizeDecimal;
        String localizeDecimal2;
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, str);
        boolean isTargetDevice = DeviceModelChecker.isTargetDevice(context);
        int i2;
        if (isTargetDevice) {
            i2 = R.layout.widget_notification_no_type_miui;
        } else {
            i2 = R.layout.widget_notification_no_type;
        }
        // Only the first two values are localized. The third value is always shown as given.
        if (StringDecoder.decode("", "").equals(PrefsHelper.getDeviceId(context))) {
            localizeDecimal = PrefsHelper.localizeDecimal(context, str2);
            localizeDecimal2 = PrefsHelper.localizeDecimal(context, str4);
        } else {
            localizeDecimal = str2;
            localizeDecimal2 = str4;
        }
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), i2);
        remoteView.setTextViewText(R.id.tv_data0, localizeDecimal);
        remoteView.setTextViewText(R.id.tv_label0, str3);
        remoteView.setTextViewText(R.id.tv_data1, localizeDecimal2);
        remoteView.setTextViewText(R.id.tv_label1, str5);
        remoteView.setTextViewText(R.id.tv_data2, str6);
        remoteView.setTextViewText(R.id.tv_label2, str7);
        int icon = getNotificationIcon();
        Intent intent2 = new Intent(context, TrackingActivity.class);
        intent2.setPackage(context.getPackageName());
        intent2.addFlags(268435456);
        intent2.setPackage(context.getPackageName());
        // Request code 19 keeps this PendingIntent apart from the one built in
        // buildWidgetNotification.
        PendingIntent activity = PendingIntent.getActivity(context, 19, intent2, PrefsHelper.getMutableFlags(134217728));
        // The expanded view appears on devices that support big widgets or on the target device.
        // The decorated style is added only for the first case.
        boolean supportsBigWidget = AnalyticsLogger.supportsBigWidget() || isTargetDevice;
        RemoteViews remoteViews = null;
        if (supportsBigWidget) {
            RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.widget_notification_no_type_31big);
            remoteViews2.setTextViewText(R.id.tv_data0, localizeDecimal);
            remoteViews2.setTextViewText(R.id.tv_label0, str3);
            remoteViews2.setTextViewText(R.id.tv_data1, localizeDecimal2);
            remoteViews2.setTextViewText(R.id.tv_label1, str5);
            remoteViews2.setTextViewText(R.id.tv_data2, str6);
            remoteViews2.setTextViewText(R.id.tv_label2, str7);
            remoteViews = remoteViews2;
        }
        if (remoteViews != null) {
            builder.setCustomBigContentView(remoteViews);
            if (AnalyticsLogger.supportsBigWidget()) {
                builder.setStyle(new androidx.core.app.NotificationCompat.DecoratedCustomViewStyle());
            }
        }
        // Ongoing and not auto-cancelled, with the same high priority as buildWidgetNotification.
        return builder.setSmallIcon(icon).setContentIntent(activity).setGroup(StringDecoder.decode("", "")).setAutoCancel(false).setPriority(1).setOngoing(true).setCustomContentView(remoteView).build();
    }

    public static void cancelNotification(Context context, int i) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode("", ""));
        // If the service lookup returns null, the cancel is skipped without error.
        if (notificationManager != null) {
            notificationManager.cancel(i);
        }
    }

    public static Locale getLocale() {
        // Delegates to getLocaleFor with no context.
        return getLocaleFor(null);
    }

    public static void cancelDefaultNotification(Context context) {
        // Cancels notification id 23.
        cancelNotification(context, 23);
    }

    public static Locale getLocaleFor(Context context) {
        Locale locale = LocaleHelper.getCurrentLocale(context);
        // One fixed language code is replaced by plain English. Every other locale is returned
        // unchanged.
        if (StringDecoder.decode("", "").equals(locale.getLanguage().toLowerCase())) {
            return Locale.ENGLISH;
        }
        return locale;
    }

    // Reads the three flags when no valid array is given, otherwise stores the given ones.
    public static boolean[] loadFlags(Context context, boolean[] zArr, int i) {
        boolean z2 = true;
        // An array of any length other than 3 is treated like null, so the stored flags are read
        // back and nothing is written.
        if (zArr == null || zArr.length != 3) {
            zArr = new boolean[3];
        } else {
            z2 = false;
        }
        SharedPreferences prefs = getPrefs(context);
        if (z2) {
            // Keys are a base name plus the index i. The read defaults are false, true and true.
            zArr[0] = prefs.getBoolean(StringDecoder.decode("", "") + i, false);
            zArr[1] = prefs.getBoolean(StringDecoder.decode("", "") + i, true);
            zArr[2] = prefs.getBoolean(StringDecoder.decode("", "") + i, true);
        } else {
            // Writes all three values in one apply and returns the same array the caller passed
            // in.
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(StringDecoder.decode("", "") + i, zArr[0]);
            edit.putBoolean(StringDecoder.decode("", "") + i, zArr[1]);
            edit.putBoolean(StringDecoder.decode("", "") + i, zArr[2]);
            edit.apply();
        }
        return zArr;
    }

    public static String getPackageNameOf(ResolveInfo resolveInfo) {
        // Null input gives null, while a ResolveInfo that carries no package name gives an empty
        // string.
        if (resolveInfo == null) {
            return null;
        }
        String str = resolveInfo.resolvePackageName;
        // Looks in resolvePackageName first, then activityInfo (which receiver results also use),
        // and then serviceInfo.
        if (TextUtils.isEmpty(str)) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                str = activityInfo.packageName;
            }
        }
        if (TextUtils.isEmpty(str)) {
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo != null) {
                str = serviceInfo.packageName;
            }
        }
        if (str == null) {
            return "";
        }
        return str;
    }

    public static boolean getOrSetBoolean(Context context, Boolean bool) {
        SharedPreferences prefs = getPrefs(context);
        boolean z = prefs.getBoolean(StringDecoder.decode("", ""), false);
        // Null only reads the value, with false as the default. Any other value is written when it
        // differs and is then returned.
        if (bool == null) {
            return z;
        }
        if (z != bool.booleanValue()) {
            prefs.edit().putBoolean(StringDecoder.decode("", ""), bool.booleanValue()).apply();
        }
        return bool.booleanValue();
    }

    public static String buildLabel(Context context, int i, int i2, String str) {
        StringBuilder sb = new StringBuilder();
        // Dispatches on i modulo 3. A remainder of 0, and the negative remainders of negative
        // inputs, give an empty string.
        int i3 = i % 3;
        if (i3 != 1) {
            if (i3 != 2) {
                return "";
            }
            // Remainder 2 joins two fixed strings and str with commas, and the count is not used.
            sb.append(context.getString(2131886957));
            sb.append(',');
            sb.append(context.getString(2131886959));
            sb.append(',');
            sb.append(str);
            return sb.toString();
        }
        int i4 = 27;
        // Counts of 60 or more are divided by 60 and use phrase 16 instead of 27. For example, 150
        // becomes 2, and the leftover 30 is dropped.
        if (i2 >= 60) {
            i2 /= 60;
            i4 = 16;
        }
        sb.append(context.getString(2131886956));
        sb.append(',');
        sb.append(str);
        // The phrase is filled with the comma-joined label and then the count, in that order.
        return String.format(Locale.getDefault(), SpeechPhraseProvider.getPhrase(context, -1, i4), sb.toString(), String.valueOf(i2));
    }

    public static boolean getOrSetBooleanDefaultTrue(Context context, Boolean bool) {
        SharedPreferences prefs = getPrefs(context);
        boolean z = prefs.getBoolean(StringDecoder.decode("", ""), true);
        // Null reads with true as the default. Any other value is written when it differs and is
        // then returned.
        if (bool == null) {
            return z;
        }
        if (z != bool.booleanValue()) {
            prefs.edit().putBoolean(StringDecoder.decode("", ""), bool.booleanValue()).apply();
        }
        return bool.booleanValue();
    }

    public static int getSavedThreshold(Context context, boolean z) {
        SharedPreferences prefs = getPrefs(context);
        int i = z ? 0 : 10;
        int i2 = prefs.getInt(z ? StringDecoder.decode("", "") : StringDecoder.decode("", ""), i);
        // Out-of-range values (outside 0..30) fall back to the same defaults that saveIntSetting
        // uses.
        return (i2 < 0 || i2 > 30) ? i : i2;
    }

    public static void ensureFirstFlag(Context context) {
        // Writes 1 only when the stored value is 0 or missing, so repeated calls change nothing
        // after the first.
        if (PrefsHelper.getIntSafe(context, StringDecoder.decode("", ""), 0) == 0) {
            PrefsHelper.saveIntPref(context, StringDecoder.decode("", ""), 1);
        }
    }

    public static float computeSpeedSegment(long j, int i, float f) {
        // Multiplies the duration in milliseconds by the type's factor and by f, then divides by
        // the number of milliseconds in an hour. For example, 1000 ms with a factor of 3.5 and f
        // of 70 gives about 0.068.
        return ((((float) j) * WorkoutRecord.Interval.getMetFactor(i)) * f) / 3600000.0f;
    }

    public static NotificationChannel ensureDefaultChannel(Context context, NotificationChannel notificationChannel, String str, long[] jArr) {
        NotificationManager notificationManager;
        // Does nothing below API 26, when a channel is already held, or when the manager is
        // missing. In each of these cases the input is returned, which is null on old APIs.
        if (Build.VERSION.SDK_INT < 26 || notificationChannel != null || (notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode("", ""))) == null) {
            return notificationChannel;
        }
        ChannelSupport.ensureInit();
        // Importance 3 is IMPORTANCE_DEFAULT. If a channel with this id already exists on the
        // system, Android keeps its earlier vibration and sound settings.
        NotificationChannel create = ChannelFactory.create(str, context.getString(2131886927), 3);
        create.setVibrationPattern(jArr);
        notificationManager.createNotificationChannel(create);
        return create;
    }

    public static String roundToString(float f) {
        // Uses the same three precision bands as formatWithZeroFlag, but the result comes from
        // String.valueOf of a float. So 1234.5 prints as "1235.0".
        try {
            if (f < 100.0f) {
                f = BigDecimal.valueOf(f).setScale(2, RoundingMode.HALF_UP).floatValue();
            } else if (f < 1000.0f) {
                f = BigDecimal.valueOf(f).setScale(1, RoundingMode.HALF_UP).floatValue();
            } else {
                f = BigDecimal.valueOf(f).setScale(0, RoundingMode.HALF_UP).intValue();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return String.valueOf(f);
    }

    public static NotificationChannel ensureAlertChannel(Context context, NotificationChannel notificationChannel, String str, long[] jArr) {
        NotificationManager notificationManager;
        if (Build.VERSION.SDK_INT < 26 || notificationChannel != null || (notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode("", ""))) == null) {
            return notificationChannel;
        }
        ChannelSupport.ensureInit();
        // Importance 4 is IMPORTANCE_HIGH, and RingtoneManager type 2 is the default notification
        // sound.
        NotificationChannel create = ChannelFactory.create(str, context.getString(2131886917), 4);
        create.setVibrationPattern(jArr);
        create.setSound(RingtoneManager.getDefaultUri(2), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationManager.createNotificationChannel(create);
        return create;
    }

    private static int clampPercent(int i) {
        if (i > 100) {
            return 100;
        }
        return i < 0 ? 0 : i;
    }

    public static int getStyleForIndex(Context context, int i, boolean z) {
        // Only indexes 0..2 are read. Any other index returns 0 without touching preferences.
        if (i < 0 || i > 2) {
            return 0;
        }
        // The stored int packs one 4-bit style field per index, and reads as 0 when missing.
        return mapStyleIndex(PrefsHelper.getOrSetInt(context, StringDecoder.decode("", ""), null, 0), i, z);
    }

    public static Notification buildDoneNotification(Context context, String str, long[] jArr) {
        // Makes sure the completion channel exists, but the builder below posts to the channel id
        // passed in as str.
        doneChannel = ensureDefaultChannel(context, doneChannel, StringDecoder.decode("", ""), DONE_VIBRATE_PATTERN);
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, str);
        int icon = getNotificationIcon();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), true);
        intent.setPackage(StringDecoder.decode("", ""));
        // Request code 14 keeps this PendingIntent apart from the ones in the other notification
        // builders.
        PendingIntent activity = PendingIntent.getActivity(context, 14, intent, PrefsHelper.getMutableFlags(134217728));
        boolean isTargetDevice = DeviceModelChecker.isTargetDevice(context);
        int i = isTargetDevice ? R.layout.widget_notification_done_miui : R.layout.widget_notification_done;
        RemoteViews remoteView = null;
        // The expanded view is used when big widgets are supported or on the target device. It
        // carries no dynamic text.
        if (AnalyticsLogger.supportsBigWidget() || isTargetDevice) {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.widget_notification_done_31big);
        }
        if (remoteView != null) {
            builder.setCustomBigContentView(remoteView);
            if (AnalyticsLogger.supportsBigWidget()) {
                builder.setStyle(new androidx.core.app.NotificationCompat.DecoratedCustomViewStyle());
            }
        }
        // Auto-cancels when tapped, vibrates with the given pattern and uses priority 2, which is
        // PRIORITY_MAX.
        builder.setSmallIcon(icon).setContentTitle(context.getString(2131887222)).setCustomContentView(new RemoteViews(context.getPackageName(), i)).setContentIntent(activity).setAutoCancel(true)
                .setVibrate(jArr).setGroup(StringDecoder.decode("", "")).setPriority(2);
        // NotifyConfig may change the builder for the DONE type before it is built.
        return NotifyConfig.INSTANCE.customize(context, NotifyConfig.NotifyType.DONE, builder).build();
    }

    public static int getStyleDefault(Context context, boolean z) {
        // Index 0 of the packed style value.
        return getStyleForIndex(context, 0, z);
    }

    public static WorkoutRecord createRecord(Context context, int i, int i2, int i3, long j) {
        // Delegates record creation to WorkOutUtils.
        return WorkOutUtils.getWorkOutInfo(context, i, i2, i3, j);
    }

    public static void resetState(Context context) {
        // Runs only when shouldUseFlag passes and the stored marker is still 0.
        if (shouldUseFlag(context, false) && PrefsHelper.getOrSetInt(context, StringDecoder.decode("", ""), null, 0) == 0) {
            ErrorReporter.logMessage(context, StringDecoder.decode("", ""));
            // Writes 1 to the marker so this reset happens only once.
            PrefsHelper.getOrSetInt(context, StringDecoder.decode("", ""), 1, 0);
            // Clearing both caches makes isDefaultEnabled and the ACTIVITY toggle state be
            // computed again on their next read.
            defaultEnabled = null;
            PermissionType permissionType = PermissionType.ACTIVITY;
            ToggleSettings.checkedStates[permissionType.ordinal()] = null;
            SettingsFlags.resolveBoolPref(context, null, permissionType.getDefaultEnabled(context), permissionType.getRemoteKey());
        }
    }

    public static boolean hasPackageInSet(Context context) {
        // True only when this app's package is among the enabled notification listener packages.
        Set<String> packages = androidx.core.app.NotificationManagerCompat.getEnabledListenerPackages(context);
        return packages != null && packages.contains(context.getPackageName());
    }

    public static NotificationChannel ensureSilentChannel(Context context, NotificationChannel notificationChannel, String str) {
        NotificationManager notificationManager;
        if (Build.VERSION.SDK_INT < 26 || notificationChannel != null || (notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode("", ""))) == null) {
            return notificationChannel;
        }
        ChannelSupport.ensureInit();
        // Importance 2 is IMPORTANCE_LOW. Vibration and sound are switched off so debug messages
        // appear without alerting the user.
        NotificationChannel create = ChannelFactory.create(str, context.getString(2131886919), 2);
        create.enableVibration(false);
        create.setSound(null, null);
        notificationManager.createNotificationChannel(create);
        return create;
    }

    public static boolean isFeatureEnabled(Context context) {
        // Returns false when the key has never been written.
        return getPrefs(context).getBoolean(StringDecoder.decode("", ""), false);
    }

    public static void refreshRecords() {
        // Clears the cached record list so the next read reloads it.
        WorkOutUtils.clearListCache();
    }

    public static boolean shouldUseFlag(Context context, boolean z) {
        String installSource = AnalyticsLogger.getInstallSource();
        String engineName = TtsManager.getEngineName(context);
        // Passing z as true forces true. Otherwise the install source must equal a fixed value and
        // the TTS engine name must differ from two fixed names.
        return (StringDecoder.decode("", "").equals(installSource) && !StringDecoder.decode("", "").equals(engineName) && !StringDecoder.decode("", "").equals(engineName)) || z;
    }

    public static void resetPrimaryFlags(Context context) {
        // Writes false to indexes 0 through 3 under the key base of saveFlag, and never touches
        // other indexes.
        saveFlag(context, 0, false);
        saveFlag(context, 1, false);
        saveFlag(context, 2, false);
        saveFlag(context, 3, false);
    }

    public static int mapActivityResult(int i, int i2, Intent intent) {
        // 12289 is the request code that requestLocationSettings uses to start a resolution. Any
        // other request maps to 0.
        if (i != 12289) {
            return 0;
        }
        // RESULT_OK maps to 1, RESULT_CANCELED to -1, and every other result code to 0.
        if (i2 == -1) {
            return 1;
        }
        if (i2 == 0) {
            return -1;
        }
        return 0;
    }

    public static int extractBits(int i, int i2, int i3) {
        // Returns the i2-th field of width i3 bits. For example, 0x321 with i2 = 1 and i3 = 4
        // shifts to 0x32 and masks to 2. Java masks shift distances to 5 bits, so i2 times i3 of
        // 32 or more wraps around.
        return (i >> (i2 * i3)) & ((1 << i3) - 1);
    }

    public static void setAllFlagsTrue(Context context) {
        saveFlag(context, 0, true);
        saveFlag(context, 1, true);
        saveFlag(context, 2, true);
        saveFlag(context, 3, true);
    }

    public static int mapStyleIndex(int i, int i2, boolean z) {
        int extractBits = extractBits(i, i2, 4);
        // z returns the raw 4-bit field without any checking.
        if (z) {
            return extractBits;
        }
        // Index 0 keeps 1..4, or falls back to 1. Index 1 maps 2 to 3, 3 to 4, and anything else
        // to 2. Index 2 keeps 1..3, or falls back to 1. Any other index gives 0. For example,
        // packed 0x321 gives 1, 3 and 3.
        if (i2 != 0) {
            if (i2 != 1) {
                if (i2 != 2) {
                    return 0;
                }
                if (extractBits < 1 || extractBits > 3) {
                    return 1;
                }
                return extractBits;
            } else if (extractBits != 2) {
                if (extractBits != 3) {
                    return 2;
                }
                return 4;
            } else {
                return 3;
            }
        } else if (extractBits < 1 || extractBits > 4) {
            return 1;
        } else {
            return extractBits;
        }
    }

    public static void requestLocationSettings(Activity activity, final Handler handler, final int i) {
        // The callback holds the activity only weakly, so a pending check does not keep a finished
        // activity alive.
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(1000L);
        locationRequest.setSmallestDisplacement(5.0f);
        locationRequest.setFastestInterval(1000L);
        locationRequest.setNumUpdates(1);
        locationRequest.setMaxWaitTime(5000L);
        // Asks for one high-accuracy fix (priority 100 is PRIORITY_HIGH_ACCURACY). Only the
        // location settings that request needs are checked; no location is actually fetched.
        locationRequest.setPriority(100);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // When Play services are not available (any result other than SUCCESS), the event is
        // logged and message i is sent at once, without checking settings.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != 0) {
            ErrorReporter.logEventWithParam(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");
            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            handler.sendEmptyMessage(i);
            return;
        }
        LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build()).addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // When the settings are already met, the callback only logs and does not send
                    // message i.
                    LocationSettingsResponse locationSettingsResponse = task.getResult(ApiException.class);
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } catch (ApiException e) {
                    Activity currentActivity = weakReference.get();
                    int statusCode = e.getStatusCode();
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + statusCode);
                    String message;
                    // Status 6 tries a resolution, and status 16 only records a message. Any other
                    // status records the code and sends message i.
                    if (statusCode != 6) {
                        if (statusCode != 16) {
                            message = StringDecoder.decode("", "") + statusCode;
                            handler.sendEmptyMessage(i);
                        } else {
                            message = StringDecoder.decode("", "");
                        }
                    } else {
                        try {
                            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                            Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + resolvableApiException.getLocalizedMessage());
                            // When canPromptResolution is true, message i is sent and no dialog is
                            // shown. Otherwise the dialog starts only while the activity is still
                            // alive, and its result comes back under request code 12289 (see
                            // mapActivityResult). If the activity is gone, nothing is sent.
                            if (DeviceUtils.canPromptResolution()) {
                                handler.sendEmptyMessage(i);
                            } else if (currentActivity != null) {
                                resolvableApiException.startResolutionForResult(currentActivity, 12289);
                            }
                            message = "";
                        } catch (IntentSender.SendIntentException unused) {
                            message = StringDecoder.decode("", "");
                            handler.sendEmptyMessage(i);
                        } catch (ClassCastException unused2) {
                            message = StringDecoder.decode("", "");
                            handler.sendEmptyMessage(i);
                        } catch (Throwable th) {
                            message = th.getMessage();
                            handler.sendEmptyMessage(i);
                        }
                    }
                    // The failure is reported only when there is a message and the activity is
                    // still alive.
                    if (!TextUtils.isEmpty(message) && currentActivity != null) {
                        ErrorReporter.logEventWithParam(currentActivity, StringDecoder.decode("", ""), message, "");
                    }
                }
            }
        });
    }

    public static void showRecordInfo(Context context, WorkoutRecord workoutRecord, String str) {
        // Logs the event under the key from recordKey, which is empty for a null record.
        ErrorReporter.logEventFull(context, StringDecoder.decode("", ""), recordKey(workoutRecord), str, null);
    }

    public static boolean openSettingsIfNeeded(Context context) {
        // Returns true only when this app is not an enabled listener and the settings screen
        // started. It returns false when the app is already enabled or the start fails.
        if (!hasPackageInSet(context)) {
            try {
                context.startActivity(new Intent(StringDecoder.decode("", "")));
                return true;
            } catch (Exception unused) {
                return false;
            }
        }
        return false;
    }

    // Builds random sample records for the last 30 days.
    public static List<WorkoutRecord> generateRecords() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the calendar starts
        // at midnight today.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        ArrayList<WorkoutRecord> arrayList = new ArrayList<>();
        Random random = PhraseRandomizer.getRandom();
        for (int i = 0; i < 30; i++) {
            // Each day gets 0 to 2 records, at random offsets within 24 hours after that day's
            // midnight. Records for today can therefore lie in the future.
            int nextInt = random.nextInt(3);
            long timeInMillis = calendar.getTimeInMillis();
            for (int i2 = 0; i2 < nextInt; i2++) {
                WorkoutRecord generateRecord = generateRecord(random.nextInt(86400000) + timeInMillis);
                if (generateRecord != null) {
                    arrayList.add(generateRecord);
                }
            }
            // Field 6 is DAY_OF_YEAR, so each pass moves back one day.
            calendar.add(6, -1);
        }
        return arrayList;
    }

    public static void appendSummary(Context context, int i, int i2, float f, float f2, StringBuilder sb) {
        String string = context.getString(2131886507);
        String string2 = context.getString(2131887148);
        // f is a distance divided by 1000 for unit 0. Any other unit converts that result with
        // MathUtil.toMiles and switches both label strings.
        float f3 = f / 1000.0f;
        if (i != 0) {
            string = context.getString(2131886548);
            string2 = context.getString(2131887153);
            f3 = MathUtil.toMiles(f3);
        }
        // i2 is split into quotient and remainder by 60, so 1500 fills the phrase with 25 and 0.
        String format = String.format(SpeechPhraseProvider.getPhrase(context, -1, 11), String.valueOf(i2 / 60), String.valueOf(i2 % 60));
        String distancePhrase = SpeechPhraseProvider.getPhrase(context, -1, 13);
        String distanceText = formatNumber(f3);
        String format2 = String.format(distancePhrase, distanceText, string);
        String pacePhrase = SpeechPhraseProvider.getPhrase(context, -1, 14);
        // f over i2 goes to computeSpeedOrPace. For example, 5000 and 1500 give 300, spoken as 5
        // and 0. With i2 of 0 the result comes out 0, so the pace part is skipped.
        int intValue = (int) computeSpeedOrPace(f / i2, i);
        String format3 = String.format(pacePhrase, String.valueOf(intValue / 60), String.valueOf(intValue % 60), String.valueOf(string2));
        String format4 = String.format(SpeechPhraseProvider.getPhrase(context, -1, 12), String.valueOf(Math.round(f2)));
        StringBuilder sb2 = new StringBuilder();
        // Parts appear only when the master switch and that part's own switch are on, in the
        // order: index 2 (time), 0 (distance), 1 (the rounded f2 value), then 3 (pace).
        if (isStyleEnabled(context, 2)) {
            sb2.append(format);
            sb2.append(StringDecoder.decode("", ""));
        }
        // The distance part is also left out when its formatted number equals a fixed string.
        if (isStyleEnabled(context, 0) && !StringDecoder.decode("", "").equals(distanceText)) {
            sb2.append(format2);
            sb2.append(StringDecoder.decode("", ""));
        }
        if (isStyleEnabled(context, 1)) {
            sb2.append(format4);
            sb2.append(StringDecoder.decode("", ""));
        }
        if (isStyleEnabled(context, 3) && intValue != 0) {
            sb2.append(format3);
            sb2.append(StringDecoder.decode("", ""));
        }
        // When no part is enabled, nothing is spoken and the log is left unchanged.
        if (sb2.length() > 0) {
            notifyLogged(context, sb2.toString(), false, sb);
        }
    }

    // Builds one random record with a random-walk route starting near a preset point.
    public static WorkoutRecord generateRecord(long j) {
        Random random = PhraseRandomizer.getRandom();
        int[][] startPoints = {};
        // The type picks the goal range: type 0 gives 1..42, type 1 up to 5940, type 2 up to 9950,
        // and type 3 gives 0.
        int nextInt = random.nextInt(4);
        float f;
        if (nextInt == 0) {
            f = (float) PhraseRandomizer.getInstance().randomBetween(1.0d, 42.0d);
        } else if (nextInt == 1) {
            f = random.nextFloat() * 60.0f * 99.0f;
        } else if (nextInt == 2) {
            f = random.nextFloat() * 9950.0f;
        } else {
            f = 0.0f;
        }
        WorkoutRecord create = WorkoutRecord.create(nextInt, random.nextInt(2), f);
        create.setDate(j);
        // From here on, f is reused as the route scale. For type 0, values of 20 or more are
        // compressed (35 becomes 25). Every other type uses 18.
        if (nextInt == 0) {
            if (!(f < 20.0f)) {
                f = ((f - 20.0f) / 3.0f) + 20.0f;
            }
        } else {
            f = 18.0f;
        }
        if (f < 0.0f) {
            f = 2.0f;
        }
        double d2 = f * 1000.0f;
        int i;
        try {
            // The planned point count is f times 1000 divided by a random 0.5..3.5. For example,
            // 18 with a divisor of 2 gives 9000. A non-positive result becomes 5.
            i = (int) (d2 / ((random.nextFloat() * 3.0f) + 0.5d));
            if (i <= 0) {
                i = 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
            i = 5;
        }
        // Target path length is between 0.1 and f plus 0.1, times 1000.
        float f4 = ((random.nextFloat() * f) + 0.1f) * 1000.0f;
        ArrayList<GeoPoint> arrayList = new ArrayList<>(i);
        int[] startPoint = startPoints[random.nextInt(9)];
        float f5 = startPoint[0];
        float f6 = startPoint[1];
        // The start is offset by up to 5 units either way from a preset point.
        float longitude = f5 + (random.nextFloat() * 10.0f - 5.0f);
        float latitude = f6 + (random.nextFloat() * 10.0f - 5.0f);
        // The per-step base size shrinks as the point count grows.
        double stepScale = f4 * 3e-05f / i;
        float typeChangeThreshold = random.nextFloat();
        float[] calories = new float[7];
        float[] distances = new float[7];
        float[] counts = new float[7];
        float[] pointCounts = new float[7];
        int heading = 0;
        int type = 0;
        float totalDistance = 0.0f;
        float maxDistance = 0.0f;
        float totalCalories = 0.0f;
        // The loop steps by 2, so at most about half of the planned points are made. Each loop
        // adds one point.
        for (int i2 = 0; i2 < i; i2 += 2) {
            // With a 10% chance per point, the heading turns by 0 to 144 degrees in a random
            // direction.
            if (random.nextFloat() > 0.9f) {
                heading += random.nextInt((int) (random.nextFloat() * 145.0f) + 1) * (random.nextBoolean() ? 1 : -1);
            }
            // The type changes with a chance of one minus the threshold drawn once per record.
            if (random.nextFloat() > typeChangeThreshold) {
                type = random.nextInt(7);
            }
            double step = (random.nextFloat() + 0.5f) * stepScale;
            // The step is capped at about 1e-4 (the literal is 1e-4f widened to double).
            if (step > 9.999999747378752E-5d) {
                step = 9.999999747378752E-5d;
            }
            double angle = heading / 180.0f * 3.141592653589793d;
            longitude = (float) (longitude + Math.cos(angle) * step);
            latitude = (float) (latitude + step * Math.sin(angle));
            // Only longitude is wrapped into -180..180.
            if (longitude > 180.0f) {
                longitude -= 360.0f;
            } else if (longitude < -180.0f) {
                longitude += 360.0f;
            }
            GeoPoint geoPoint = new GeoPoint(latitude, longitude);
            // Statistics start only once two points exist, so the first segment, from point 0 to
            // point 1, is not counted.
            if (arrayList.size() > 1) {
                GeoPoint previous = arrayList.get(arrayList.size() - 1);
                float distance = LocationMath.distance(geoPoint.latitude, geoPoint.longitude, previous.latitude, previous.longitude);
                distances[type] += distance;
                totalDistance += distance;
                counts[type] += 1.0f;
                pointCounts[type] += 1.0f;
                if (maxDistance < distance) {
                    maxDistance = distance;
                }
                // Every counted segment is charged as 1000 ms at a fixed f of 70.
                float segmentCalories = computeSpeedSegment(1000L, type, 70.0f);
                calories[type] += segmentCalories;
                totalCalories += segmentCalories;
            }
            arrayList.add(geoPoint);
            // Stops early once the total distance passes f times 2000.
            if (totalDistance > f * 2000.0f) {
                break;
            }
        }
        // The last numeric argument is the total distance divided by a random 0.35..0.65.
        create.setInfo(Route.create(totalDistance, i, i, maxDistance, totalCalories, distances, counts, calories, pointCounts, null, 0, random.nextBoolean(), (int) (totalDistance / ((random.nextFloat() - 0.5f) * 0.3f + 0.5f)), arrayList));
        return create;
    }

    public static void sendMediaKey(Context context, int i, String str) {
        long uptimeMillis = SystemClock.uptimeMillis();
        Intent intent = new Intent(StringDecoder.decode("", ""), null);
        // Sends a key-down event (action 0) and then a key-up event (action 1) with the same
        // timestamps, as one complete key press.
        KeyEvent keyEvent = new KeyEvent(uptimeMillis, uptimeMillis, 0, i, 0);
        intent.putExtra(StringDecoder.decode("", ""), keyEvent);
        // With a null package the broadcast goes to every receiver. Otherwise it goes only to that
        // package.
        if (str != null) {
            intent.setPackage(str);
        }
        // Both broadcasts are ordered and sent back to back, without waiting for receivers to
        // finish.
        context.sendOrderedBroadcast(intent, null);
        Intent intent2 = new Intent(StringDecoder.decode("", ""), null);
        KeyEvent keyEvent2 = new KeyEvent(uptimeMillis, uptimeMillis, 1, i, 0);
        intent2.putExtra(StringDecoder.decode("", ""), keyEvent2);
        if (str != null) {
            intent2.setPackage(str);
        }
        context.sendOrderedBroadcast(intent2, null);
    }

    public static boolean[] getFlagArray(Context context, int i) {
        // Index 0 and index 1 have their own caches. Every other index shares flagsCache2, so
        // whichever of those indexes loads first fills it for all the rest.
        if (i != 0) {
            if (i != 1) {
                if (flagsCache2 == null) {
                    flagsCache2 = loadFlags(context, null, i);
                }
                return flagsCache2;
            }
            if (flagsCache1 == null) {
                flagsCache1 = loadFlags(context, null, i);
            }
            return flagsCache1;
        }
        if (flagsCache0 == null) {
            flagsCache0 = loadFlags(context, null, i);
        }
        // The cached array is returned by reference, so a caller that changes it changes the
        // cache. Passing it to loadFlags writes it back to preferences.
        return flagsCache0;
    }

    public static void saveFlag(Context context, int i, boolean z) {
        // Key is the base name plus the index, written without comparing to the current value.
        getPrefs(context).edit().putBoolean(StringDecoder.decode("", "") + i, z).apply();
    }

    public static boolean isStyleEnabled(Context context, int i) {
        SharedPreferences prefs = getPrefs(context);
        boolean enabledByDefault = isDefaultEnabled(context);
        // Both the master key and the per-index key must be true, and each falls back to
        // isDefaultEnabled when missing.
        return prefs.getBoolean(StringDecoder.decode("", ""), enabledByDefault) && prefs.getBoolean(StringDecoder.decode("", "") + i, enabledByDefault);
    }

    public static void saveStyleValue(Context context, int i, boolean z) {
        SharedPreferences prefs = getPrefs(context);
        String string = z ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        // A value outside 0..10 is replaced by the default of that key (0 when z is true, 1
        // otherwise), matching getSavedIndex.
        if (i < 0 || i > 10) {
            i = z ? 0 : 1;
        }
        prefs.edit().putInt(string, i).apply();
    }

    public static List<ResolveInfo> queryMusicActivities(PackageManager packageManager, String str) {
        // Finds activities that handle the fixed action for the external audio URI and fixed type.
        // The list returned is never null and can be changed by the caller.
        Intent intent = new Intent(StringDecoder.decode("", ""));
        intent.setDataAndType(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(str)) {
            intent.setPackage(str);
        }
        ArrayList arrayList = new ArrayList();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        if (queryIntentActivities != null) {
            arrayList.addAll(queryIntentActivities);
        }
        return arrayList;
    }

    public static void saveBoolean(Context context, boolean z) {
        // Writes every time, even when the value is unchanged.
        getPrefs(context).edit().putBoolean(StringDecoder.decode("", ""), z).apply();
    }

    // Returns the cached preferences wrapper, recreating it in device-protected storage when it was collected.
    public static SharedPreferences getPrefs(Context context) {
        WeakReference<PrefsHolder> weakReference = prefsHolderRef;
        PrefsHolder prefsHolder = weakReference != null ? weakReference.get() : null;
        // A new wrapper is built only after the old one was collected. Building it calls
        // getDeviceProtectedContext again, which tries the preferences move once more.
        if (prefsHolder == null) {
            SharedPreferences sharedPreferences = getDeviceProtectedContext(context, StringDecoder.decode("", ""))
                    .getSharedPreferences(StringDecoder.decode("", ""), 0);
            prefsHolder = new PrefsHolder(sharedPreferences);
            prefsHolderRef = new WeakReference<>(prefsHolder);
        }
        return prefsHolder;
    }

    public static void saveStringSetting(Context context, String str) {
        SharedPreferences prefs = getPrefs(context);
        // A null str never equals the stored string, so it is written. Putting null removes the
        // key.
        if (prefs.getString(StringDecoder.decode("", ""), "").equals(str)) {
            return;
        }
        prefs.edit().putString(StringDecoder.decode("", ""), str).apply();
        // Listeners are told only when the stored value actually changed.
        BroadcastHelper.getManager(context).send(new Intent(StringDecoder.decode("", "")));
    }
}

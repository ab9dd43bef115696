package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaldadex.stepcounter.activity.ReminderActivity;
import com.zaldadex.stepcounter.activity.ReportActivity;

import analytics.Analytics;
import device.DeviceUtils;
import app.pedometer.data.DateUtil;
import app.util.DateHelper;
import app.pedometer.data.StepRecordDao;
import app.pedometer.data.ThemeManager;
import app.prefs2.DiagnosticLogger;
import app.prefs2.LocaleHelper;
import app.prefs2.PrefsHelper;
import app.util3.ErrorReporter;
import app.resource.StringDecoder;
import app.tracking.ActivityRecord;

import java.util.Calendar;
import java.util.Locale;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.ShareReportActivity;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class DailyReportDialog extends androidx.appcompat.app.AlertDialog
        implements View.OnClickListener, DialogInterface.OnDismissListener {

    public final String logTag = StringDecoder.decode("", "");
    View contentView;
    TextView yesterdayDateText;
    TextView yesterdayStepText;
    TextView stepsText;
    TextView weeklyAverageText;
    FrameLayout reportLayout;
    FrameLayout shareLayout;
    TextView reminderSettingsText;
    ImageView closeButton;
    ImageView backgroundImage;
    boolean actionTaken = false;
    private boolean premium = false;

    public DailyReportDialog(Context context) {
        this(context, null);
    }

    public DailyReportDialog(Context context, String notificationInfo) {
        super(context);
        premium = ThemeManager.ComponentHolder.get(context).isPremium();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_daily_report_new, null);
        bindViews(view);
        setupContent();
        setView(view);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        if (!TextUtils.isEmpty(notificationInfo) && DeviceUtils.isSupported(context)) {
            String notification = "";
            if (notificationInfo.contains(StringDecoder.decode("", ""))) {
                String[] notifData = notificationInfo.split(StringDecoder.decode("", ""));
                notification = notifData[0];
            }
            if (!Analytics.companion.logEventOnce(context, StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + notificationInfo,
                    StringDecoder.decode("", "") + notification)) {
                Analytics.companion.logEventOnce(context, StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + notificationInfo,
                        StringDecoder.decode("", "") + notification);
            }
        }

        Analytics.companion.logEvent(context, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
    }

    private void bindViews(View view) {
        contentView = view.findViewById(R.id.cl_main);
        yesterdayDateText = contentView.findViewById(R.id.tv_yesterday_date);
        yesterdayStepText = contentView.findViewById(R.id.tv_yesterday_step);
        stepsText = contentView.findViewById(R.id.tv_steps);
        weeklyAverageText = contentView.findViewById(R.id.tv_weekly_average);
        reportLayout = contentView.findViewById(R.id.fl_report);
        shareLayout = contentView.findViewById(R.id.fl_share);
        reminderSettingsText = contentView.findViewById(R.id.tv_reminder_settings);
        closeButton = view.findViewById(R.id.iv_close);
        backgroundImage = contentView.findViewById(R.id.iv_bg);
    }

    private void setupContent() {
        final int daysago = 1;
        final int daysAgo1 = 0;
        final Context context = getContext();
        contentView.setClipToOutline(true);

        reportLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        reminderSettingsText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        reminderSettingsText.setText(PrefsHelper.underlineText(context.getString(R.string.settings_reminder)));

        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.add(Calendar.DAY_OF_YEAR, -daysago);
        long yesterdayMill = DateUtil.toDateKey(yesterdayCal);
        yesterdayDateText.setText(DateHelper.getDateFormat(context).format(yesterdayCal.getTime()));

        Calendar todayCal = Calendar.getInstance();
        todayCal.add(Calendar.DAY_OF_YEAR, daysAgo1);
        long todayMill = DateUtil.toDateKey(todayCal);

        Calendar sevenCal = Calendar.getInstance();
        int sevenDays = DateUtil.weekdayIndex(context, yesterdayMill);
        sevenCal.add(Calendar.DAY_OF_YEAR, -sevenDays - daysago);
        long sevenMill = DateUtil.toDateKey(sevenCal);
        ActivityRecord[] activityRecords = StepRecordDao.queryRecordsBetween(context, sevenMill, yesterdayMill);
        int sum = 0;
        int count = 0;
        int yesterdaySteps = 0;
        int daysSinceToday = DateUtil.weekdayIndex(context, todayMill);
        if (daysSinceToday != 0) {
            sum = PrefsHelper.todaySteps;
            count = 1;
        }
        if (activityRecords != null) {
            for (ActivityRecord record : activityRecords) {
                if (record.dayKey == yesterdayMill) {
                    yesterdaySteps = record.getCount();
                }
                if (record.getCount() != 0) {
                    count++;
                    sum += record.getCount();
                }
            }
        }
        int localAverage = count;
        if (localAverage == 0) {
            localAverage = 1;
        }
        yesterdayStepText.setText(String.valueOf(yesterdaySteps));

        stepsText.setText(LocaleHelper.getModeLabel(context, yesterdaySteps));
        String averageStr = String.format(Locale.getDefault(), StringDecoder.decode("", ""), context.getString(R.string.weekly_average),
                PrefsHelper.formatDecimal(context, sum * 1.0 / localAverage));
        weeklyAverageText.setText(averageStr);

        ErrorReporter.logEventWithParam(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), "");

        // Steps are bucketed into the next full thousand
        ErrorReporter.logEventWithParam(context, StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + ((int) ((yesterdaySteps / 1000f) + 1)) * 1000 , "");

        int sex = PrefsHelper.getGender(context, -1);
        String key = StringDecoder.decode("", "");
        int[] imgs;
        if (sex == 0) {
            key += StringDecoder.decode("", "");
            imgs = new int[]{R.drawable.bg_daily_man1, R.drawable.bg_daily_man2, R.drawable.bg_daily_man3};
        } else if (sex == 1) {
            key += StringDecoder.decode("", "");
            imgs = new int[]{R.drawable.bg_daily_woman1, R.drawable.bg_daily_woman2, R.drawable.bg_daily_woman3};
        } else {
            key += StringDecoder.decode("", "");
            imgs = new int[]{R.drawable.bg_daily_man2, R.drawable.bg_daily_woman2, R.drawable.bg_daily_unsex3};
        }
        // Rotate through the background images on each showing
        int index = PrefsHelper.getIntSafe(context, key, -1) + 1;
        if (!(index < imgs.length && index >= 0)) {
            index = 0;
        }

        DiagnosticLogger.getInstance().logError(logTag, StringDecoder.decode("", "") + sex + StringDecoder.decode("", "") + index);

        if (imgs[index] == R.drawable.bg_daily_unsex3) {
            backgroundImage.setScaleX(1);
        }
        backgroundImage.setImageResource(imgs[index]);

        PrefsHelper.saveIntPref(context, key, index);
    }

    private void launchShareReport(Context context) {
        Intent intent = new Intent(context, ShareReportActivity.class);
        PrefsHelper.safeStartActivity(context, intent);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        final Context context = getContext();
        if (v == shareLayout) {
            launchShareReport(context);
            ErrorReporter.logEventValue(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
            Analytics.companion.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (v == reportLayout) {
            ReportActivity.start(getContext(), false);
            Analytics.companion.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (v == reminderSettingsText) {
            PrefsHelper.safeStartActivity(context, new Intent(context, ReminderActivity.class));
            ErrorReporter.logEventValue(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
            Analytics.companion.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else if (v == closeButton) {
            ErrorReporter.logEventValue(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
            Analytics.companion.logEvent(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        actionTaken = true;
        dismiss();
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        final Context context = getContext();
        if (!actionTaken) {
            ErrorReporter.logEventValue(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.no_color));
        }
    }
}

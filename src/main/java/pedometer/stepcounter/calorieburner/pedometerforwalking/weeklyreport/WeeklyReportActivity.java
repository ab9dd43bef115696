package pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.pedometer.data.DateUtil;

import app.prefs2.PrefsHelper;
import common.ReportCounter;

import reportui.ComparisonReportFragment;
import reportui.DetailedReportFragment;
import reportui.EmptyReportFragment;
import reportui.LimitedReportFragment;
import reportui.ProgressReportFragment;
import app.report.ReportBaseFragment;
import reportui.StandardReportFragment;

import app.resource.StringDecoder;

import workout.EventLogger;

import weekly.ReportEvents;
import app.weeklyreport.debug.WeeklyReport;

import reportdata.ReportState;
import reportdata.ReportType;

import broadcast.BroadcastHelper;

import base.BaseFragment;

import java.util.Locale;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class WeeklyReportActivity extends BaseAdActivity
        implements BaseFragment.NavigationListener {

    private boolean launchFlag;
    ReportBaseFragment reportFragment = null;
    ReportState reportState = null;

    private void logReportShown() {
        reportState = ReportState.load(this);
        String s = String.format(Locale.ENGLISH, StringDecoder.decode("", ""),
                ReportEvents.typeTag(reportState), ReportEvents.stateTag(reportState), ReportEvents.commonTag());
        EventLogger.log(this, StringDecoder.decode("", ""), s, "");
    }

    private void setupFragment(Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        StringDecoder.decode("", "");
        if (bundle == null) {
            reportFragment = createFragment();
        } else {
            reportFragment = (ReportBaseFragment) supportFragmentManager.findFragmentByTag(StringDecoder.decode("", ""));
        }
        if (reportFragment == null) {
            reportFragment = createFragment();
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container, reportFragment, StringDecoder.decode("", ""));
        transaction.commitAllowingStateLoss();
    }

    public static void launch(Context context) {
        launchWithFlag(context, false);
    }

    public static void launchWithFlag(Context context, boolean flag) {
        Intent intent = new Intent(context, WeeklyReportActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), flag);
        PrefsHelper.startActivitySafely(context, intent);
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("", "");
    }

    ReportBaseFragment createFragment() {
        ReportType type = reportState.getType();
        if (type != ReportType.LIMITED && type != ReportType.EMPTY) {
            ReportCounter.recordShown(this);
        }
        switch (type.ordinal()) {
            case 0:
                return new StandardReportFragment();
            case 1:
                return new DetailedReportFragment();
            case 2:
                return new ComparisonReportFragment();
            case 3:
                return new ProgressReportFragment();
            case 4:
                return new LimitedReportFragment();
            default:
                return new EmptyReportFragment();
        }
    }

    @Override
    public void onAction(BaseFragment.Action action) {}

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_weekly_report);
        WeeklyReport.prepare(this);
        launchFlag = getIntent().getBooleanExtra(StringDecoder.decode("", ""), false);
        PrefsHelper.storedLong(this, StringDecoder.decode("", ""), DateUtil.todayDateKey(), 0L);
        logReportShown();
        setupFragment(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(StringDecoder.decode("",
                ""));
        intent.putExtra(StringDecoder.decode("", ""), launchFlag);
        BroadcastHelper.getInstance(this).send(intent);
    }
}

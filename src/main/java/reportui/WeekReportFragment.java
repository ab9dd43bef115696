package reportui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.report.ReportBaseFragment;
import app.weeklyreport.debug.WeeklyReport;
import reportdata.DayRecord;
import reportdata.ReportState;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import ui.chart.BarChartView;

/** A weekly report page: the saved header, the week's steps and a bar a day, today's picked out. */
public abstract class WeekReportFragment extends ReportBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.frag_weekly_report;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        HeaderPreferences header = reportConfig.getPreferences();
        header.applyHeader(view, (ImageView) view.findViewById(R.id.iv_bg_header),
                (TextView) view.findViewById(R.id.tv_title), header.getSavedIndex(context), header.getSavedColor(context));
        ((TextView) view.findViewById(R.id.tv_week_steps)).setText(String.valueOf(ReportState.load(context).weekSteps));

        List<DayRecord> days = WeeklyReport.calculateWeek(context);
        BarChartView chart = new BarChartView(context, WeeklyReport.toChartData(context, days));
        ((FrameLayout) view.findViewById(R.id.fl_week_chart)).addView(chart, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        chart.selectPosition(days.size());
    }
}

package pedometer.stepcounter.calorieburner.pedometerforwalking.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.prefs2.MathUtil;
import app.prefs2.PrefsHelper;
import app.report.points.PageFragmentAdapter;
import app.report.points.PointAdapter;
import app.share.ShareManager;
import app.ui.ShareTask;
import app.util.MathUtils;
import app.util3.ShareHelper;
import com.zaldadex.stepcounter.common.helper.WeakHandler;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * Today's figures on share pictures: one page per background, with dots for the pages; the share
 * button hands the shown page's picture to the share sheet.
 */
public class ShareReportActivity extends AppCompatActivity implements WeakHandler.HandlerCallback {

    /** What the share pages show; filled from today's stored figures when the screen opens. */
    public static final class ShareData {
        public static boolean data2InMain = false;
        public static int layoutMode = 0;
        /** 0 steps, 1 calories, 2 time, 3 distance, 4 speed. */
        public static int dataType = 0;
        public static String date = "";
        public static String mainValue = "";
        public static String mainLabel = "";
        public static String data1Value = "";
        public static String data1Label = "";
        public static String data2Value = "";
        public static String data2ValueLabel = "";
        public static String data2Main = "";
        public static String data2Label = "";
        public static String data3Value = "";
        public static String data3Label = "";
    }

    private static final String[] TITLES = {"steps", "calories", "time", "distance", "speed"};

    private static final int[] BACKGROUNDS = {R.drawable.ic_share_background1,
            R.drawable.ic_share_background2, R.drawable.ic_share_background3};

    public static String getTitleForType(int dataType) {
        return dataType >= 0 && dataType < TITLES.length ? TITLES[dataType] : TITLES[0];
    }

    private ViewPager2 pager;
    private final WeakHandler<ShareReportActivity> handler = new WeakHandler<>(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_report);
        fillShareData(this);

        List<PageFragmentAdapter.PageItem> pages = new ArrayList<>();
        for (int background : BACKGROUNDS) {
            pages.add(PageFragmentAdapter.fromResId(background));
        }
        pager = findViewById(R.id.vp_share_report);
        pager.setAdapter(new PageFragmentAdapter(this, pages));

        final PointAdapter points = new PointAdapter(pages.size());
        RecyclerView pointList = findViewById(R.id.rv_share_points);
        pointList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pointList.setAdapter(points);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                points.setSelected(position);
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(v -> {
            // ViewPager2's fragment pages are tagged "f" + their position
            Fragment page = getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
            if (page != null) {
                new ShareTask(this, handler, page.getView(), "", 8197);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8192 && msg.obj instanceof String) {
            ShareHelper.shareFile(this, (String) msg.obj, getString(2131886823), getString(2131886824),
                    ShareManager.getInstance().getShareText(this, 2));
        }
    }

    /** Today's steps, distance, calories and active minutes, as the step service stored them. */
    static void fillShareData(Context context) {
        PrefsHelper.loadTodayData(context);
        boolean miles = PrefsHelper.getSavedState(context) != 0;
        float distance = (float) PrefsHelper.todayDistance;
        ShareData.data2InMain = false;
        ShareData.layoutMode = 0;
        ShareData.dataType = 0;
        ShareData.date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
        ShareData.mainValue = String.valueOf(PrefsHelper.todaySteps);
        ShareData.mainLabel = context.getString(R.string.share_label_steps);
        ShareData.data1Value = MathUtils.formatNumber(miles ? MathUtil.kmToMiles(distance) : distance, 2);
        ShareData.data1Label = context.getString(miles ? R.string.share_label_miles : R.string.share_label_km);
        ShareData.data2Main = MathUtils.formatNumber((float) PrefsHelper.todayCalories, 0);
        ShareData.data2Value = ShareData.data2Main;
        ShareData.data2Label = context.getString(R.string.share_label_kcal);
        ShareData.data2ValueLabel = ShareData.data2Label;
        ShareData.data3Value = String.valueOf(PrefsHelper.todayTime / 60);
        ShareData.data3Label = context.getString(R.string.share_label_minutes);
    }
}

package pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.StringDecoder;

import app.weeklyreport.debug.WeeklyReport;

import reportdata.DayRecord;

import com.zaldadex.stepcounter.common.helper.WeakHandler;

import java.util.ArrayList;
import java.util.Locale;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import reportlist.HistoryAdapter;

public class WeeklyDataListActivity extends AppCompatActivity implements WeakHandler.HandlerCallback {

    WeakHandler<WeeklyDataListActivity> handler;

    RecyclerView listView;
    TextView infoView;

    HistoryAdapter adapter;
    ArrayList<DayRecord> allItems = new ArrayList<>();
    ArrayList<DayRecord> displayedItems = new ArrayList<>();

    @Override
    public void handleMessage(Message msg) {
        if (isDestroyed()) {
            return;
        }
        switch (msg.what) {
            case 16:
                if (displayedItems.size() == 0) {
                    updateSummary(msg.arg1, msg.arg2);
                } else if (!handler.hasMessages(17)) {
                    // throttle list refreshes while data is still being calculated
                    Message msgEx = Message.obtain(handler, 17, msg.arg1, msg.arg2);
                    handler.sendMessageDelayed(msgEx, 50L);
                }
                break;
            case 17:
                updateSummary(msg.arg1, msg.arg2);
                break;
        }
    }

    private void bindViews() {
        infoView = findViewById(R.id.tv_info);
        listView = findViewById(R.id.rv_list);
    }

    private void loadData() {
        allItems.clear();
        WeeklyReport.calculateInBackground(this, handler, 16, allItems);
        adapter = new HistoryAdapter(this, displayedItems);
    }

    private void setupRecyclerView() {
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setItemAnimator(null);
    }

    private void updateSummary(int currentSteps, int stepsPerDay) {
        displayedItems.clear();
        displayedItems.addAll(allItems);
        adapter.notifyDataSetChanged();
        infoView.setText(String.format(Locale.ENGLISH, StringDecoder.decode("", ""),
                currentSteps, stepsPerDay,
                displayedItems.size()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_data_list);
        handler = new WeakHandler<>(this);
        bindViews();
        loadData();
        setupRecyclerView();
        updateSummary(0, 0);
    }
}

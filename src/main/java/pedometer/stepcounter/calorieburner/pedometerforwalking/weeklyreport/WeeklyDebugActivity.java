package pedometer.stepcounter.calorieburner.pedometerforwalking.weeklyreport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.pedometer.data.DateUtil;
import app.pedometer.data.StepRecordDao;
import app.pedometer.data.StepRecordStore;

import app.prefs2.PrefsHelper;

import app.resource.StringDecoder;

import app.route.WorkoutRecord;

import app.tracking.ActivityRecord;

import app.util3.WorkOutUtils;
import workout.WorkoutHelper;

import app.weeklyreport.debug.WeeklyReport;

import reportdata.DayRecord;
import reportdata.ReportState;
import reportdata.ReportType;
import reportdata.WeeklyDataBuilder;
import reportdata.WeeklyDataBundle;

import random.RandomProvider;

import device.DeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONException;

import pedometer.stepcounter.calorieburner.pedometerforwalking.jsoneditor.JsonEditorActivity;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class WeeklyDebugActivity extends AppCompatActivity {
    private static String[] labels = new String[]{
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
    };

    TextView jsonView, jsonUpdateView, descView;
    TextView seedView, minDaysView;

    Button editButton, saveButton, showUiButton, showNotifyButton;
    Button randomButton, saveRandomButton;

    SwitchCompat workoutSwitch;
    private ReportState state;

    String jsonText = null;
    String pendingJson = null;

    long seed = 0;

    private void onSeedClick(View view) {
        editSeed();
    }

    private void onMinDaysClick(View view) {
        editMinDays();
    }

    private void onEditJsonClick(View view) {
        JsonEditorActivity.open(this, "", "", jsonText);
    }

    private void onApplyJsonClick(View view) {
        applyPendingJson();
    }

    private void onReportClick(View view) {
        WeeklyReportActivity.launch(this);
    }

    private void onPreviewClick(View view) {
        WeeklyReport.sendNotification(this, state);
    }

    private void onRegenerateClick(View view) {
        regenerate();
    }

    private void onGenerateClick(View view) {
        generateInBackground();
    }

    private void generateData(final Long seed, boolean incWorkout) {
        ActivityRecord previous = null;
        int preScale = 0;
        Random r = RandomProvider.get();
        int days;
        long time = System.currentTimeMillis();
        if (seed != null) {
            time = seed;
            StepRecordDao.deleteAll(this);
            WorkOutUtils.clearAll(this);
        }
        r.setSeed(time);
        days = r.nextInt(100) + 7;
        Calendar dtCal = WeeklyReport.getDayBoundary(null, -days, true);
        WeeklyDataBuilder wd = new WeeklyDataBuilder(this);
        ArrayList<WorkoutRecord> wlist = new ArrayList<>();
        for (int dIndex = 0; dIndex < days; dIndex++) {
            long date = DateUtil.dateOf(dtCal);
            ActivityRecord ar = null;
            if (r.nextInt(7) > 0) {
                ar = new ActivityRecord(this, -1L, date);
                if (ar.getCount() >= PrefsHelper.getTargetSteps(this)) {
                    // consecutive goal days get an increasing scale
                    ar.scale = ++preScale;
                    if (previous != null && previous.scale != 0) {
                        previous.scale = (int) previous.scale + 0.5f;
                    }
                    previous = ar;
                } else {
                    ar.scale = 0;
                    preScale = 0;
                    previous = ar;
                }
            } else {
                previous = null;
            }
            if (incWorkout && r.nextInt(3) > 0) {
                int times = r.nextInt(3);
                if (times == 0) times = r.nextInt(2);
                long s = dtCal.getTimeInMillis();
                long t = s;
                t += r.nextInt((int) (3600_000L * 18));
                for (int i = 0; i < times; i++) {
                    if (t > s + 86400_000L) break;
                    WorkoutRecord w = WorkoutHelper.generateRecord(t);
                    if (w != null) {
                        wlist.add(w);
                        t += (long) (w.getDuration() * 1000) + r.nextInt(24 / times * 3600 * 1000);
                    }
                }
            }
            if (ar != null || wlist.size() > 0) {
                wd.add(DayRecord.create(date, ar, wlist));
                if (seed != null) {
                    if (ar != null) {
                        StepRecordDao.saveRecord(this, ar);
                    }
                    for (WorkoutRecord w : wlist) {
                        WorkoutHelper.shareRecord(this, w);
                    }
                }
            }
            wlist.clear();
            dtCal.add(Calendar.DAY_OF_YEAR, 1);
        }
        wd.complete(this);
        WeeklyDataBundle bundle = wd.build();
        WeeklyReport.saveReport(this, bundle);
        applyData(bundle);
        if (seed != null) {
            StepRecordStore.getInstance(this).loadRecordsAsync(this, null);
        }
        this.seed = time;
    }

    private void applyData(WeeklyDataBundle data) {
        if (data != null) {
            state = new ReportState(this, data);
            try {
                jsonText = data.toJson().toString(2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void regenerate() {
        generateData(null, workoutSwitch.isChecked());
        refreshUi();
    }

    interface InputValidator {
        boolean validate(String text);
    }

    private static void showEditDialog(Context context, String title, final TextView target, final InputValidator validator) {
        final EditText input = new EditText(context);
        input.setHint(target.getText());
        input.setText(target.getText());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(2131886205, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = input.getText().toString();
                        boolean b = true;
                        if (validator != null) {
                            b = validator.validate(s);
                        }
                        if (b) target.setText(s);
                    }
                })
                .show();
    }

    private void loadJson(String json) {
        WeeklyDataBundle data = WeeklyReport.parseReport(json);
        if (data != null) {
            try {
                pendingJson = data.toJson().toString(2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean setMinDays(String v) {
        int d;
        try {
            d = Integer.parseInt(v);
        } catch (Throwable e) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (d >= 0 && d < 7) {
            PrefsHelper.storedInt(this, StringDecoder.decode("", ""), d, 4);
            return true;
        }
        Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        return false;
    }

    private boolean setSeed(String v) {
        try {
            seed = Long.parseLong(v);
            return true;
        } catch (Throwable e) {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void bindViews() {
        jsonView = findViewById(R.id.tv_json);
        jsonUpdateView = findViewById(R.id.tv_json_update);
        descView = findViewById(R.id.tv_desc);
        seedView = findViewById(R.id.tv_random_seed);
        minDaysView = findViewById(R.id.tv_minDays);
        editButton = findViewById(R.id.btn_edit);
        saveButton = findViewById(R.id.btn_save);
        showUiButton = findViewById(R.id.btn_show_ui);
        showNotifyButton = findViewById(R.id.btn_show_notify);

        randomButton = findViewById(R.id.btn_random);
        workoutSwitch = findViewById(R.id.sw_workout);
        saveRandomButton = findViewById(R.id.btn_save_random);

    }

    private void bindListeners() {
        jsonView.setMovementMethod(new ScrollingMovementMethod());
        jsonUpdateView.setMovementMethod(new ScrollingMovementMethod());
        seedView.setOnClickListener(this::onSeedClick);
        minDaysView.setOnClickListener(this::onMinDaysClick);
        editButton.setOnClickListener(this::onEditJsonClick);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(this::onApplyJsonClick);
        showUiButton.setOnClickListener(this::onReportClick);
        showNotifyButton.setOnClickListener(this::onPreviewClick);
        randomButton.setOnClickListener(this::onRegenerateClick);
        saveRandomButton.setOnClickListener(this::onGenerateClick);
    }

    private void generateInBackground() {
        final ProgressDialog pd = ProgressDialog.show(this, StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, false);
        final boolean incWorkout = workoutSwitch.isChecked();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                generateData(seed, incWorkout);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                        refreshUi();
                    }
                });
            }
        });
        t.start();
    }

    private void editMinDays() {
        showEditDialog(this, StringDecoder.decode("", ""), minDaysView, new InputValidator() {
            @Override
            public boolean validate(String text) {
                return setMinDays(text);
            }
        });
    }

    private void editSeed() {
        showEditDialog(this, StringDecoder.decode("", ""), seedView, new InputValidator() {
            @Override
            public boolean validate(String text) {
                return setSeed(text);
            }
        });
    }

    private void refreshDescription() {
        if (state == null) return;
        ReportType type = state.getType();
        String legacy = labels[type.ordinal()];
        if (state.isLegacy()) {
            legacy += "\n" + StringDecoder.decode("", "");
        } else {
            legacy += "\n" + StringDecoder.decode("", "");
        }
        if (DeviceInfo.isLimited()) {
            legacy += "\n" + StringDecoder.decode("", "");
        } else {
            legacy += "\n" + StringDecoder.decode("", "");
        }
        descView.setText(legacy);
    }

    private void applyPendingJson() {
        WeeklyDataBundle data = WeeklyReport.parseReport(pendingJson);
        WeeklyReport.saveReport(this, data);
        state = new ReportState(this, data);
        refreshDescription();
        jsonText = pendingJson;
        pendingJson = null;
        refreshUi();
    }

    private void refreshUi() {
        boolean ready = state != null;
        boolean canReport = ready && state.canShow(this);
        showUiButton.setEnabled(canReport);
        showNotifyButton.setEnabled(canReport);
        editButton.setEnabled(ready);
        jsonView.setText(jsonText);
        jsonUpdateView.setText(pendingJson);
        seedView.setText(String.valueOf(seed));
        int d = PrefsHelper.storedInt(this, StringDecoder.decode("", ""), null, 4);
        minDaysView.setText(String.valueOf(d));
        saveButton.setEnabled(pendingJson != null && !TextUtils.equals(pendingJson, jsonText));
        saveRandomButton.setEnabled(seed != 0);
        refreshDescription();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4096) {
            if (resultCode == 4096 && data != null) {
                String json = data.getStringExtra(StringDecoder.decode("", ""));
                loadJson(json);
            }
        } else super.onActivityResult(requestCode, resultCode, data);
        refreshUi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weekly_debug);
        bindViews();
        WeeklyDataBundle data = WeeklyReport.getSavedReport(this);
        applyData(data);
        bindListeners();
        refreshUi();
    }
}

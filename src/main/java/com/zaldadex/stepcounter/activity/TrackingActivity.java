package com.zaldadex.stepcounter.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.lifecycle.ViewModelProvider;

import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import com.zaldadex.stepcounter.service.WorkOutService;

import app.resource.StringDecoder;
import app.route.BaseTimer;
import app.route.Route;
import app.route.RouteProgress;
import app.route.WorkoutRecord;
import app.today.TrackingFragment;
import app.today.TrackingMapFragment2;
import app.ui.dashboard.ControlAction;
import app.ui.dashboard.TrackerViewModel;
import app.util3.MusicBinder;
import app.util3.RouteTracker;
import broadcast.BroadcastHelper;
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The workout tracking screen (opened from the workout notification); while it is shown no ads are placed.
 * It starts and binds the workout service, starts a free workout when the service has none, and shows the
 * tracking page (or its map page), whose figures it fills from the service's updates.
 */
public class TrackingActivity extends BaseActivity implements ServiceConnection, ActBroadCastReceiver.Callback {
    public static boolean isTracking;
    /** the workout's type (WorkoutRecord's type: 0 a walk, the default, 1 a run) */
    public static final String EXTRA_TYPE = "type";

    private WorkOutService service;
    private TrackerViewModel viewModel;
    private ActBroadCastReceiver<TrackingActivity> receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        viewModel = new ViewModelProvider(this).get(TrackerViewModel.class);
        if (savedInstanceState == null) {
            TrackingFragment page = new TrackingFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, page).commit();
        }
        // the pages' map button opens the map page, whose close button goes back
        viewModel.getMode().observe(this, action -> {
            if (action == ControlAction.OPEN_MAP.ordinal()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new TrackingMapFragment2())
                        .addToBackStack(null).commit();
            } else if (action == ControlAction.CLOSE.ordinal()) {
                getSupportFragmentManager().popBackStack();
            }
        });
        receiver = new ActBroadCastReceiver<>(this);
        BroadcastHelper.getInstance(this).registerReceiver(receiver, new IntentFilter(StringDecoder.decode("", "")));
        Intent intent = new Intent(this, WorkOutService.class);
        startService(intent);
        bindService(intent, this, Context.BIND_AUTO_CREATE);
        isSessionActive = true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((MusicBinder<WorkOutService>) binder).getService();
        if (service.getSession() == null) {
            // a free walk or run (the intent's type, no goal), started as the service's own restore starts one
            RouteProgress walk = RouteProgress.create(System.currentTimeMillis(), 0, 0, 0, WorkoutRecord.create(3, getIntent().getIntExtra(EXTRA_TYPE, 0), 0f), null);
            walk.updateTrackers();
            walk.pauseClock();
            service.startSession(walk);
            service.syncLocationListeners();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /** the service's update: the figures of the workout so far */
    @Override
    public void onReceive(Context context, String action, Intent intent) {
        if (service == null || service.getSession() == null) {
            return;
        }
        RouteTracker tracker = RouteTracker.getOrCreateInstance();
        Route route = tracker.getSnapshot();
        viewModel.getSession().setValue(route);
        viewModel.getDistance().setValue(route.distance / 1000f);
        viewModel.getDuration().setValue(route.duration);
        viewModel.getCalories().setValue(route.elevationGain);
        viewModel.getSpeed().setValue(tracker.getEffectiveSpeed());
        viewModel.getStepCount().setValue(route.offset);
        viewModel.getGpsLevel().setValue(service.getState());
        viewModel.getProgress().setValue(service.getSession().getPaceRatio());
    }

    /** a page's pause / resume / end button */
    public void onControlClick(int id) {
        if (service == null || service.getSession() == null) {
            return;
        }
        if (id == R.id.tv_end) {
            service.finishWorkout();
            finish();
        } else {
            // pause and resume toggle the running timer, as the service's own pause action does
            BaseTimer timer = service.getSession().currentTracker();
            service.toggleSession(timer, !timer.isRunning());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isTracking = true;
    }

    @Override
    protected void onPause() {
        isTracking = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        BroadcastHelper.getInstance(this).unregisterReceiver(receiver);
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "tracking";
    }

    /** cleared by WorkOutService when its workout ends */
    public static boolean isSessionActive;
}

package app.workout.listener;

import android.widget.CompoundButton;

import trackmodel.MixedWorkoutItem;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.adapter.MixedActivityAdapter;

public final class SecondCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MixedWorkoutItem adapter;

    public SecondCheckListener(MixedWorkoutItem adapter) {
        this.adapter = adapter;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        MixedActivityAdapter.onRouteCheckChanged(this.adapter, compoundButton, z);
    }
}

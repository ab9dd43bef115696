package app.workout.listener;

import android.widget.CompoundButton;

import trackmodel.SingleWorkoutItem;

import steptracker.healthandfitness.walkingtracker.pedometer.addworkout.adapter.MixedActivityAdapter;

public final class FirstCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SingleWorkoutItem adapter;

    public FirstCheckListener(SingleWorkoutItem adapter) {
        this.adapter = adapter;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        MixedActivityAdapter.onAddCheckChanged(this.adapter, compoundButton, z);
    }
}

package drive.sync;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import pedometer.stepcounter.calorieburner.pedometerforwalking.service.DriveSyncService;

public final class DriveSyncCompleteListener implements OnCompleteListener {

    public final DriveSyncService service;

    public DriveSyncCompleteListener(DriveSyncService driveSyncService) {
        this.service = driveSyncService;
    }

    @Override
    public final void onComplete(Task task) {
        DriveSyncService.handleTaskComplete(this.service, task);
    }
}

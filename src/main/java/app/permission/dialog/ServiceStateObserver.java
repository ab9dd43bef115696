package app.permission.dialog;

import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

public final class ServiceStateObserver implements Observer {
    public final StepCounterManager manager;
    public final WeakReference appContext;

    public ServiceStateObserver(StepCounterManager manager, WeakReference appContext) {
        this.manager = manager;
        this.appContext = appContext;
    }

    @Override
    public final void onChanged(Object value) {
        StepCounterManager.onStatusChangedStatic(manager, appContext, (Boolean) value);
    }
}

package app.permission.dialog;

import callback.LogListener;

public final class LogMessageCallback implements LogListener {
    @Override
    public final void logMessage(String message) {
        StepCounterManager.logMessageWrapper(message);
    }
}

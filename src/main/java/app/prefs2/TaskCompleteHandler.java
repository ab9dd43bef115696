package app.prefs2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import callback.ResultCallback;

public final class TaskCompleteHandler implements OnCompleteListener {
    public final TaskLauncher.Request owner;
    public final long startTime;
    public final ResultCallback listener;
    public final Activity activity;
    public final Context context;

    public TaskCompleteHandler(TaskLauncher.Request owner, long startTime,
                        ResultCallback listener, Activity activity, Context context) {
        this.owner = owner;
        this.startTime = startTime;
        this.listener = listener;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onComplete(Task task) {
        TaskLauncher.Request.handleComplete(owner, startTime, listener, activity, context, task);
    }
}

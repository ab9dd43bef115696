package app.permission.dialog;

public final class ActionRunner implements Runnable {

    public final TaskHost.Task task;

    public ActionRunner(TaskHost.Task task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskHost.Task.execute(this.task);
    }
}

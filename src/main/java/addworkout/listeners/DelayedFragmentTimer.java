package addworkout.listeners;

public final class DelayedFragmentTimer implements Runnable
{

    public final androidx.fragment.app.FragmentActivity fragment;
    public final long durationSeconds;

    public DelayedFragmentTimer(androidx.fragment.app.FragmentActivity host, long durationSeconds)
    {
        this.fragment = host;
        this.durationSeconds = durationSeconds;
    }

    @Override
    public final void run()
    {
        TimePickerDialog.Companion.show(this.fragment, this.durationSeconds);
    }
}

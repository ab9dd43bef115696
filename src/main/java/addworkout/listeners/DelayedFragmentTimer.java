package addworkout.listeners;

public final class DelayedFragmentTimer implements Runnable
{

    public final androidx.fragment.app.e_2 fragment;
    public final long durationSeconds;

    public DelayedFragmentTimer(androidx.fragment.app.e_2 host, long durationSeconds)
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

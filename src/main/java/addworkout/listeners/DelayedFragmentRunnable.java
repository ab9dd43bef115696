package addworkout.listeners;

public final class DelayedFragmentRunnable implements Runnable
{

    public final androidx.fragment.app.e_2 fragment;
    public final long id;

    public DelayedFragmentRunnable(androidx.fragment.app.e_2 host, long id)
    {
        this.fragment = host;
        this.id = id;
    }

    @Override
    public final void run()
    {
        DurationPickerDialog.Companion.show(this.fragment, this.id);
    }
}

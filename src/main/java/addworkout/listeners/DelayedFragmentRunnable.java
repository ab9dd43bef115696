package addworkout.listeners;

public final class DelayedFragmentRunnable implements Runnable
{

    public final androidx.fragment.app.FragmentActivity fragment;
    public final long id;

    public DelayedFragmentRunnable(androidx.fragment.app.FragmentActivity host, long id)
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

package app.base;

import androidx.fragment.app.Fragment;

/** A fragment hosted by a titled container: it names its title and knows whether it is showing. */
public abstract class BaseFragment2 extends Fragment {

    public abstract int getTitleResId();

    /** Added to a live host and resumed. */
    public boolean isActive() {
        return isAdded() && isResumed() && getActivity() != null && !getActivity().isFinishing();
    }
}

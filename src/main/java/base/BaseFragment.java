package base;

import androidx.fragment.app.Fragment;

/** Base of the app's plain fragments: a fragment that can set its host's title. */
public abstract class BaseFragment extends Fragment {

    /** shows the title on the host activity */
    public void setTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /** A boolean of the fragment's arguments, or defValue when it has none. */
    public boolean getArgumentBoolean(String key, boolean defValue) {
        return getArguments() != null ? getArguments().getBoolean(key, defValue) : defValue;
    }

    /** What a fragment asks of its host. */
    public static class Action {
    }

    /** A host that carries out its fragments' actions. */
    public interface NavigationListener {
        void onAction(Action action);
    }
}

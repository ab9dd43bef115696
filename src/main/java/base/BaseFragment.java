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
}

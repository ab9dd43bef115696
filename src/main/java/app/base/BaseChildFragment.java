package app.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Shows and hides a page's child fragments in a container, one instance per class (tagged by its name). */
public final class BaseChildFragment {
    private BaseChildFragment() {
    }

    /** the child already added under the class's tag, else a new one */
    public static Fragment findOrCreate(FragmentManager fm, Class<? extends Fragment> cls) {
        Fragment fragment = fm.findFragmentByTag(cls.getName());
        if (fragment != null) {
            return fragment;
        }
        try {
            return cls.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Fragment showFragment(Fragment fragment, FragmentManager fm, FragmentTransaction ft, int containerId) {
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment, fragment.getClass().getName());
        }
        return fragment;
    }

    public static Fragment hideFragment(Fragment fragment, FragmentManager fm, FragmentTransaction ft, int containerId) {
        if (fragment.isAdded()) {
            ft.hide(fragment);
        }
        return fragment;
    }
}

package musicui;

import android.content.Context;
import android.os.Bundle;

import base.BaseFragment;

public abstract class TitleFragment extends BaseFragment {
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            setTitle(buildTitle(getContext()));
        }
    }

    public abstract CharSequence buildTitle(Context ctx);

    public boolean isTitleHidden() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(buildTitle(getContext()));
    }
}

package app.ui.control;

import android.content.Context;

public interface StateListener {
    void applyState(Context context, boolean value);

    void updateState(Context context, boolean value);
}

package app.ui.dialog;

import android.view.View;

public final class ClickForwarderTwo implements View.OnClickListener {
    public final DialogHost owner;

    public ClickForwarderTwo(DialogHost dialogHost) {
        this.owner = dialogHost;
    }

    @Override
    public final void onClick(View view) {
        DialogHost.onSecondClick(owner, view);
    }
}

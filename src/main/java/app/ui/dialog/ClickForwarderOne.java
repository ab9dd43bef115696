package app.ui.dialog;

import android.view.View;

public final class ClickForwarderOne implements View.OnClickListener {
    public final DialogHost owner;

    public ClickForwarderOne(DialogHost dialogHost) {
        this.owner = dialogHost;
    }

    @Override
    public final void onClick(View view) {
        DialogHost.onFirstClick(owner, view);
    }
}

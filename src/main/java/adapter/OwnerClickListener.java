/*
 * Click listener that passes its z6_2 and the clicked View to the static z6_2.a on every click.
 */
package adapter;

import android.view.View;

import com.inmobi.media.z6_2;

public final class OwnerClickListener implements View.OnClickListener {
    public final z6_2 owner;

    public OwnerClickListener(z6_2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        z6_2.a(this.owner, view);
    }
}

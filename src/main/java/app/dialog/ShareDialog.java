package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * Where to share: Facebook, Instagram, Twitter or another app. The choice goes to the handler as
 * message 1280, 1281, 1282 or 1283 and the dialog closes.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private static final int[] CHOICES = {R.id.iv_fb, R.id.iv_ins, R.id.iv_twitter, R.id.iv_more};
    private final Handler handler;

    public ShareDialog(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        setContentView(R.layout.dialog_share);
        for (int id : CHOICES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < CHOICES.length; i++) {
            if (CHOICES[i] == v.getId() && handler != null) {
                handler.sendEmptyMessage(1280 + i);
            }
        }
        dismiss();
    }
}

package app.listener2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.resource.StringDecoder;
import app.util3.ErrorReporter;

import broadcast.BroadcastHelper;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class BackupGuideDialog extends BaseDialog implements View.OnClickListener {

    TextView confirmButton;
    TextView cancelButton;
    TextView titleView;
    TextView descView;

    public BackupGuideDialog(Context context) {
        super(context);

        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_backup_guide, null);

        bindViews(contentView);
        setClickListeners(context);

        setContentView(contentView);

        ErrorReporter.logEventWithParam(context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), "");
    }

    private void bindViews(View root) {
        confirmButton = root.findViewById(R.id.tv_confirm_button);
        cancelButton = root.findViewById(R.id.tv_cancel);
        titleView = root.findViewById(R.id.tv_title);
        descView = root.findViewById(R.id.tv_desc);
    }

    private String getTrackingPage() {
        return StringDecoder.decode("", "");
    }

    private void setClickListeners(Context context) {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();

        int id = v.getId();

        if (id == R.id.tv_confirm_button) {
            Intent intent = new Intent(StringDecoder.decode(""
                    , ""));
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode(""
                    , ""));
            BroadcastHelper.getInstance(ctx).sendBroadcast(intent);
            ErrorReporter.logEventCount(ctx,
                    StringDecoder.decode("", ""),
                    getTrackingPage(),
                    StringDecoder.decode("", ""),
                    null
            );
            ErrorReporter.logEventWithParam(ctx,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), "");
        } else if (id == R.id.tv_cancel) {
            ErrorReporter.logEventCount(ctx,
                    StringDecoder.decode("", ""),
                    getTrackingPage(),
                    StringDecoder.decode("", ""),
                    null
            );
            ErrorReporter.logEventWithParam(ctx,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), "");
        }
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        ErrorReporter.logMessageSafe(getContext(), getTrackingPage());
    }

    @Override
    protected void onStop() {
        super.onStop();
        BroadcastHelper.getInstance(getContext())
                .sendBroadcast(new Intent(StringDecoder.decode(""
                , "")));
    }
}

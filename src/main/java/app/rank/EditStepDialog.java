package app.rank;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class EditStepDialog
    extends androidx.appcompat.app.AlertDialog
    implements View.OnClickListener, DialogInterface.OnDismissListener {

    boolean confirmed = false;

    public EditStepDialog(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);

        View view = mInflater.inflate(R.layout.dialog_rank_edit_step, null);
        view.findViewById(R.id.tv_confirm_button).setOnClickListener(this);
        setView(view);
        setOnDismissListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_button:
                confirmed = true;
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.no_color));
        }
    }

}

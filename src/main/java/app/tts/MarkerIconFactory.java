package app.tts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** Asks after the test phrase whether it was heard; "not heard" goes to the confirm listener. */
public class MarkerIconFactory extends DialogFragment {
    private View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tts_confirm_dialog, container, false);
        view.findViewById(R.id.tts_heard).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tts_not_heard).setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onClick(v);
        });
        return view;
    }
}

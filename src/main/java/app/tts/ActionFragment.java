package app.tts;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public class ActionFragment extends DialogFragment {

    private Activity hostActivity;
    private View firstButton;
    private View secondButton;
    private View.OnClickListener firstClickListener = null;
    private View.OnClickListener secondClickListener = null;

    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews(View view) {
        firstButton = view.findViewById(ActionIds.FIRST_BUTTON);
        secondButton = view.findViewById(ActionIds.SECOND_BUTTON);
    }

    private void setupClickListeners() {
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstClickListener != null) {
                    firstClickListener.onClick(v);
                }
                dismissSafely();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondClickListener != null) {
                    secondClickListener.onClick(v);
                }
                dismissSafely();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setFirstClickListener(View.OnClickListener listener) {
        firstClickListener = listener;
    }

    public void setSecondClickListener(View.OnClickListener listener) {
        secondClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ActionLayouts.LAYOUT, null);
        bindViews(view);
        setupClickListeners();
        getDialog().getWindow().setBackgroundDrawableResource(ActionResources.BACKGROUND);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }
}

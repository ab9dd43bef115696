package app.ui.control;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** The wait shown while the local data is being deleted. */
public class TimerDialogFragment extends DialogFragment {

    private static final String TAG = "TimerDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext()).setView(new ProgressBar(requireContext())).create();
    }

    public void showDialog(FragmentManager manager) {
        if (!manager.isStateSaved()) {
            show(manager, TAG);
        }
    }

    /** Dismisses unless the fragment is gone or its state already saved. */
    public void dismissSafely() {
        if (isAdded() && !getParentFragmentManager().isStateSaved()) {
            dismiss();
        }
    }
}

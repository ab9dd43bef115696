package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * A dialog fragment showing getLayoutId() as a bottom sheet that opens fully expanded, or as a
 * plain centred dialog when shouldShowBottomSheet() is false. initView() binds the inflated view.
 */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Context context);

    protected boolean shouldShowBottomSheet() {
        return true;
    }

    /** Stretches the sheet (or the plain dialog) to the full screen height. */
    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isDraggable() {
        return true;
    }

    /** When false, the back key neither cancels nor closes the dialog. */
    protected boolean isCancelableOnBack() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if (shouldShowBottomSheet()) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            AppCompatDialog plain = new AppCompatDialog(requireContext());
            plain.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog = plain;
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        setCancelable(isCancelable());
        if (!isCancelableOnBack()) {
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, view.getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetBehavior<?> behavior = ((BottomSheetDialog) dialog).getBehavior();
            behavior.setDraggable(isDraggable());
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            View sheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (isFullScreen() && sheet != null) {
                sheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                sheet.requestLayout();
            }
        } else if (dialog != null && isFullScreen() && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /** Shows the dialog under its class name. */
    public void show(androidx.fragment.app.FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    /** Closes the dialog, also after the host saved its state. */
    protected void dismissDialog() {
        dismissAllowingStateLoss();
    }

    /** Shows the dialog under its class name, unless the host already saved its state. */
    public void showDialog(androidx.fragment.app.FragmentManager manager) {
        if (manager.isStateSaved()) return;
        show(manager, getClass().getSimpleName());
    }

    /** Closes the dialog, also after the host saved its state. */
    public void closeDialog() {
        dismissAllowingStateLoss();
    }
}

/*
 * A bottom permission dialog with two rows, a confirm button and a cancel button. It records which
 * rows and buttons the user touched, and logs that summary when the dialog stops. The constructor
 * inflates the subclass layout, wires the views, and lets the subclass fill them through
 * setupViews. It then picks a tip mode from RomChecker, which sets the static logState label. A
 * row click sets pendingRowIndex, and the anonymous callback a later uses it to decide whether to
 * click the permission tip view again. A true value from ObserverRegistry clicks the confirm
 * button for the user.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.e_2;
import androidx.lifecycle.c_2;
import androidx.lifecycle.d_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.p_2;
import androidx.lifecycle.y_2;

import al.ClickListener;

import b5.SettingsUtils;

import stats.AnalyticsLogger;
import device.DeviceUtils;

import app.resource.StringDecoder;

import nl.ObserverRegistry;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

import th.PermissionUtils;

import u5.AutoStartPermissionSpec;
import u5.ProtectAppPermissionSpec;

import vl.RomChecker;

import xh.BasePopupDialog;

public abstract class MyBasePermissionDialog extends xh.BasePopupDialog {
    protected o_2 lifecycleObserver;
    /**
     * Runs only on a true value: clicking confirmButton sends the click through onItemClick as if
     * the user had tapped it. It is registered in the constructor and removed in onStop.
     */
    private y_2<Boolean> permissionObserver = bool -> {
        if (bool) {
            TextView textView = confirmButton;
            if (textView != null) textView.performClick();
        }
    };
    /**
     * These three labels are static, so every instance shares them; each new dialog overwrites
     * logState.
     */
    private static String lastClickTag = "";
    private static String logState = "";
    protected static String logSource = "";
    /**
     * Holds the tag of the first click that reached the end of onItemClick; it stays empty when
     * the user clicked nothing.
     */
    private String firstClickLabel = "";
    private vh.PermissionItem permissionItemOne;
    private vh.PermissionItem permissionItemTwo;
    /**
     * These flags mark a row as visited; onStop reports a row only when its flag is set and the
     * row is visible.
     */
    protected boolean row1Visited = false;
    protected boolean row2Visited = false;
    /**
     * When set, the next row click still logs and marks the row visited, then clears this flag and
     * returns before pendingRowIndex or firstClickLabel change.
     */
    protected boolean suppressClick = false;
    protected boolean firstClickPending = true;
    /**
     * A value of -1 means no row click is waiting; 1 or 2 is the row last clicked.
     */
    private int pendingRowIndex = -1;
    boolean resumePending = false;
    protected int tipMode = 0;
    protected Context dialogContext;

    public MyBasePermissionDialog(Context context, Object object) {
        // Large screens pass theme 0; other devices use the bottom-up dialog style.
        super(context, DeviceUtils.isLargeScreen() ? 0 : R.style.BottomUpDialog);
        this.lifecycleObserver = new d_2() {
            @Override // androidx.lifecycle.d_2
            public void a(p_2 owner) {
                c_2.d(this, owner);
                // It acts only after a row click has set pendingRowIndex, and it resets the index
                // at the end so each click is handled once.
                if (pendingRowIndex == -1) return;
                // Counts the non-null items in i; shouldCheck ends as item one's flag when item
                // one is set, else item two's. Example: with both items set, i = 2 and granted
                // stays false, so the tip view is clicked.
                int i = 0;
                boolean shouldCheck = false;
                if (permissionItemTwo != null) {
                    i = 1;
                    shouldCheck = permissionItemTwo.needsCheck;
                }
                if (permissionItemOne != null) {
                    ++i;
                    shouldCheck = permissionItemOne.needsCheck;
                }
                // With a single item that needs checking, the tip is only shown again while its permission is missing
                boolean granted = (shouldCheck && i == 1) ? PermissionUtils.isPermissionGranted(getContext()) : false;
                if (!granted) {
                    ViewGroup viewGroup = MyBasePermissionDialog.this.permissionTipView;
                    if (viewGroup != null) {
                        viewGroup.performClick();
                    }
                }
                pendingRowIndex = -1;
            }

            @Override
            public void b(p_2 owner) {
                c_2.a(this, owner);
            }

            @Override
            public void d(p_2 owner) {
                c_2.c(this, owner);
            }

            @Override
            public void e(p_2 owner) {
                c_2.f(this, owner);
            }

            @Override
            public void f(p_2 owner) {
                c_2.b(this, owner);
            }

            @Override
            public void g(p_2 owner) {
                c_2.e(this, owner);
            }
        };
        this.dialogContext = context;
        // getLayoutResId and setupViews run inside this super constructor, before any subclass
        // field initializers, so implementations must not rely on those fields.
        View view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        view.findViewById(R.id.tv_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(view);
                dismiss();
            }
        });
        // The rows and buttons are looked up before setupViews, so subclasses can fill them.
        protectAppRow = (TableRow) view.findViewById(R.id.tr_row_1);
        protectAppIcon = (ImageView) protectAppRow.findViewById(R.id.iv_protect_app);
        protectAppCheck = (ImageView) protectAppRow.findViewById(R.id.iv_protect_app_check);
        protectAppText = (TextView) protectAppRow.findViewById(R.id.tv_protect_app);
        autoStartRow = (TableRow) view.findViewById(R.id.tr_row_2);
        autoStartIcon = (ImageView) autoStartRow.findViewById(R.id.iv_auto_start);
        autoStartCheck = (ImageView) autoStartRow.findViewById(R.id.iv_auto_start_check);
        autoStartText = (TextView) autoStartRow.findViewById(R.id.tv_auto_start);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_button);

        permissionTipView = (LinearLayoutCompat) view.findViewById(R.id.ll_permission_tip);
        this.confirmButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSafeClick(View view) {
                onItemClick(view);
            }
        });
        // The observer is only attached when a tip view exists and the context is an e_2.
        if (this.permissionTipView != null && context instanceof e_2) {
            e_2 activity = (e_2) context;
            ObserverRegistry.Companion.getInstance().observe(activity, permissionObserver);
        }

        setupViews(context, view, object);
        setupContentView(view);
        // Back-press cancel is always on; only the outside-touch cancel follows the setting.
        boolean cancelable = !SettingsUtils.isOutsideTouchDisabled(context);
        setCancelable(true);
        setCanceledOnTouchOutside(cancelable);
        RomChecker checker = RomChecker.getInstance(context);
        String tip = "";
        // tipMode stays 0 with no tip, becomes 1 for the default tip, or 2 with the custom tip
        // text. resolveLabel reads it right after.
        if (checker.hasPermissionTip(context)) {
            if (checker.hasCustomTip()) {
                tip = checker.getCustomTip();
                this.tipMode = 2;
            } else {
                this.tipMode = 1;
            }
        }
        logState = resolveLabel(tip);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Width is MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the dialog spans the
            // screen at its bottom edge.
            window.setLayout(-1, -2);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.color.no_color));
            float dimEnabled = 0.9f;
            window.setDimAmount(dimEnabled);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here stops a late true value from clicking the confirm button of a stopped
        // dialog.
        ObserverRegistry.Companion.getInstance().removeObserver(this.permissionObserver);
        StringBuilder sb = new StringBuilder(StringDecoder.decode("loXH6eWtOg==", "testflag"));
        if (this.firstClickLabel.length() > 0) {
            sb.append(StringDecoder.decode("loWI", "testflag"));
            sb.append(this.firstClickLabel);
        }
        // A getVisibility value of 0 is View.VISIBLE, so hidden rows are never reported even if
        // visited.
        if (this.protectAppRow.getVisibility() == 0 && this.row1Visited) {
            sb.append(StringDecoder.decode("lILN5M2dj4qk", "testflag"));
        }
        if (this.autoStartRow.getVisibility() == 0 && this.row2Visited) {
            sb.append(StringDecoder.decode("lILN6PWqjJCv", "testflag"));
        }
        // The event key joins the shared logSource and logState, so it reflects the most recently
        // constructed dialog.
        AnalyticsLogger.logEvent(getContext(), StringDecoder.decode("lZ336euQjLz75ci8gbvw6Mmh", "testflag"), logSource + logState, sb.toString(), null);
    }

    @Override
    public void onAutoStartAction() {
        // This callback only records that row two was used; it does not touch pendingRowIndex.
        this.row2Visited = true;
    }

    @Override
    public void onSecondAction() {
        // Marks row one as visited; the result of isTrackingEnabled is not kept.
        this.row1Visited = true;
        PermissionUtils.isTrackingEnabled();
    }

    @Override
    public void onItemClick(View view) {
        String clickTag;
        // Each branch logs an event that depends on whether this is a ProtectAppPermissionSpec or
        // an AutoStartPermissionSpec, then picks a tag for the onStop summary. Views with unknown
        // ids get an empty tag.
        int id = view.getId();
        if (id == R.id.tv_cancel_button) {
            if (this instanceof ProtectAppPermissionSpec) {
                PermissionUtils.EventTracker.getInstance().logEventWithValue(view.getContext(), StringDecoder.decode("A2cBaRZlNmMCbxRl", "testflag"), PermissionUtils.getEventValue());
            } else if (this instanceof AutoStartPermissionSpec) {
                PermissionUtils.EventTracker.getInstance().logEvent(view.getContext(), StringDecoder.decode("A2cBaRZlNmsHbAtfBWwAc2U=", "testflag"));
            }
            clickTag = StringDecoder.decode("loXH6eWt", "testflag");
        } else if (id == R.id.tv_confirm_button) {
            // The confirm event is logged only for ProtectAppPermissionSpec dialogs and only while
            // tracking is enabled.
            if (PermissionUtils.isTrackingEnabled() && this instanceof ProtectAppPermissionSpec) {
                PermissionUtils.EventTracker.getInstance().logEventWithValue(getContext(), StringDecoder.decode("A2cBaRZlNmdv", "testflag"), StringDecoder.decode("HGxk", "testflag"));
            }
            clickTag = StringDecoder.decode("m67K58-u", "testflag");
        } else if (id == R.id.tr_row_1) {
            if (this instanceof ProtectAppPermissionSpec) {
                PermissionUtils.EventTracker.getInstance().logEventWithValue(view.getContext(), StringDecoder.decode("A2cBaRZlNnAcbxNlBXQKZA==", "testflag"), PermissionUtils.getEventValue());
            } else if (this instanceof AutoStartPermissionSpec) {
                PermissionUtils.EventTracker.getInstance().logEvent(view.getContext(), StringDecoder.decode("A2cBaRZlNmsHbAtfFnIAdAJjRWVk", "testflag"));
            }
            markRow1Visited();
            clickTag = StringDecoder.decode("l7_p5vik", "testflag");
            // Only row clicks update the static lastClickTag, and they do so even when
            // suppressClick makes the method return early.
            lastClickTag = clickTag;

            if (suppressClick) {
                suppressClick = false;
                return;
            }

            // Setting this makes the next a callback decide whether to click the tip view again.
            pendingRowIndex = 1;
        } else if (id == R.id.tr_row_2) {
            if (this instanceof ProtectAppPermissionSpec) {
                PermissionUtils.EventTracker.getInstance().logEventWithValue(view.getContext(), StringDecoder.decode("A2cBaRZlNmEbdG8=", "testflag"), PermissionUtils.getEventValue());
            } else if (this instanceof AutoStartPermissionSpec) {
                PermissionUtils.EventTracker.getInstance().logEvent(view.getContext(), StringDecoder.decode("A2cBaRZlNmsHbAtfB3Ubbw==", "testflag"));
            }
            markRow2Visited();
            clickTag = StringDecoder.decode("m4fe5eKv", "testflag");
            lastClickTag = clickTag;

            if (suppressClick) {
                suppressClick = false;
                return;
            }

            pendingRowIndex = 2;
        } else {
            clickTag = "";
        }

        // Only the first completed click of this instance is kept. A suppressed row click returns
        // earlier, so it never counts as first.
        if (this.firstClickPending) {
            firstClickLabel = clickTag;
            firstClickPending = false;
        }
    }

    protected void markRow2Visited() {
        this.row2Visited = true;
    }

    protected void markRow1Visited() {
        this.row1Visited = true;
    }

    /**
     * Subclasses fill the inflated view here using the object passed to the constructor; it runs
     * before setupContentView, and its return value is ignored.
     */
    protected abstract int setupViews(Context context, View view, Object object);

    protected abstract int getLayoutResId();

    /**
     * The items are read only by callback a; a null item is left out of the count there.
     */
    public void setPermissionItemOne(vh.PermissionItem permissionItem) {
        this.permissionItemOne = permissionItem;
    }

    public void setPermissionItemTwo(vh.PermissionItem permissionItem) {
        this.permissionItemTwo = permissionItem;
    }

    /**
     * Modes 0 and 1 give fixed labels, mode 2 returns the custom tip passed in, and any other mode
     * yields an empty string.
     */
    protected String resolveLabel(String str) {
        switch (tipMode) {
            case 0:
                return StringDecoder.decode("lL3l6dO1", "testflag");
            case 1:
                return StringDecoder.decode("lJvA6MWz", "testflag");
            case 2:
                return str;
            default:
                return "";
        }
    }

}

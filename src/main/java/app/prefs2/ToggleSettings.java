package app.prefs2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.pedometer.data.SettingsFlags;
import app.resource.StringDecoder;

public class ToggleSettings {
    public static Boolean[] cachedStates;
    public static Boolean[] checkedStates;

    interface ToggleCallback {

    }

    public static ToggleCallback[] itemCallbacks;

    static {
        final int N = permission.PermissionType.COUNT.ordinal();

        cachedStates = new Boolean[N];
        checkedStates = new Boolean[N];
        itemCallbacks = new ToggleCallback[N];

        loadDefaults();
    }

    public static void loadDefaults() {
        for (int i = 0; i < checkedStates.length; i++) {
            cachedStates[i] = null;
            checkedStates[i] = null;
            itemCallbacks[i] = null;

            final permission.PermissionType permissionType = permission.PermissionType.fromOrdinal(i);
            if (TextUtils.isEmpty(permissionType.getRemoteKey())) {
                checkedStates[i] = permissionType.getDefaultEnabled(null);
            }

        }
    }

    public static void resetItem(permission.PermissionType permissionType) {
        final int type = permissionType.ordinal();
        if (type < checkedStates.length) {
            cachedStates[type] = null;
            checkedStates[type] = null;
            itemCallbacks[type] = null;
        }
    }

    public static View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        CompoundButton.OnCheckedChangeListener checkedChangeListener
                = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final Object tag = buttonView.getTag();
                if (tag instanceof Integer) {
                    Context context = buttonView.getContext();

                    final int type = (int) tag;
                    checkedStates[type] = isChecked;

                    final permission.PermissionType permissionType = permission.PermissionType.fromOrdinal(type);
                    if (permissionType.isStoredAsInt()) {
                        PrefsHelper.getOrSetInt(context, permissionType.getRemoteKey(), isChecked ? 1 : 0, -1);
                    }

                    ToggleCallback callback = itemCallbacks[type];
                }
            }
        };

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Object tag = v.getTag();
                if (tag instanceof Integer) {
                    final int type = (int) tag;
                    final Context context = v.getContext();

                    final permission.PermissionType permissionType = permission.PermissionType.fromOrdinal(type);

                    checkedStates[type] = null;
                    checkedStates[type] = SettingsFlags.resolveBoolPref(context,
                            null, permissionType.getDefaultEnabled(context), permissionType.getRemoteKey());

                    ToggleCallback callback = itemCallbacks[type];

                    Toast.makeText(context, String.valueOf(checkedStates[type]), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // hidden entries are only listed while this flag is on
        final boolean selected = null != checkedStates[permission.PermissionType.SHOW_HIDDEN.ordinal()]
                ? checkedStates[permission.PermissionType.SHOW_HIDDEN.ordinal()]
                : permission.PermissionType.SHOW_HIDDEN.getDefaultEnabled(context);

        for (int i = 0; i < checkedStates.length; i++) {
            final permission.PermissionType permissionType = permission.PermissionType.fromOrdinal(i);
            if (!permissionType.isHidden() || selected) {
                LinearLayout linear = new LinearLayout(context);
                linear.setGravity(Gravity.CENTER_VERTICAL);
                linear.setOrientation(LinearLayout.HORIZONTAL);

                Boolean checked = checkedStates[i];
                if (null == checked) {
                    checked = permissionType.getDefaultEnabled(context);
                }

                CheckBox checkBox = new CheckBox(context);
                checkBox.setTag(i);
                checkBox.setText(permissionType.toString());
                checkBox.setChecked(checked);
                checkBox.setOnCheckedChangeListener(checkedChangeListener);
                if (permissionType.isHidden()) {
                    checkBox.setAlpha(0.6f);
                }
                linear.addView(checkBox);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
                params.width = 0;
                params.weight = 1;

                Button button = new Button(context);
                button.setTag(i);
                button.setText(StringDecoder.decode("", ""));
                button.setOnClickListener(clickListener);
                if (TextUtils.isEmpty(permissionType.getRemoteKey())) {
                    button.setEnabled(false);
                } else if (permissionType.isStoredAsInt()) {
                    button.setEnabled(false);
                }
                linear.addView(button);

                params = (LinearLayout.LayoutParams) button.getLayoutParams();
                params.width = 0;
                params.weight = 1;

                layout.addView(linear, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }

        return layout;
    }

}

/*
 * Runs a feedback screen on top of a base feedback activity. It supplies the problem types,
 * refuses to send until at least one type is checked, and passes the text and attached screenshots
 * to ShareHelper. Image picking loops through a permission check, a system permission request, its
 * result handler and a local broadcast that asks again. Checked types and attached image paths are
 * saved to and restored from the instance state bundle. After a send, pendingThanks makes the next
 * onResume show a thank-you dialog, and dismissing that dialog closes the screen.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.feedback;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldadex.stepcounter.common.helper.ActBroadCastReceiver;
import app.pedometer.data.ThemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import debug.DebugConfig;
import lib.core.common.dialog.StoragePermissionDialog;
import theme.ThemeMode;
import app.util3.ShakeAnimator;
import stats.AnalyticsLogger;
import lib.core.feedback.ui.ButtonStyle;
import lib.core.feedback.ui.FeedbackType;
import lib.core.feedback.ui.FeedbackTypeAdapter;

import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.StepPrefs;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.IconTextUtils;
import share.ShareHelper;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.FileUtils;
import theme.ThemeUtils;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import dialog.DialogListener;
import dialog.FeedbackThankDialog;

public final class MyFeedbackActivity extends lib.core.feedback.ui.BaseFeedbackActivity implements ActBroadCastReceiver.Callback {

    /**
     * Hint shown when no type is checked. S shows and shakes it, and the item-click listener set
     * in Q hides it once any type is checked.
     */
    private TextView warningView;
    /**
     * Created the first time a send is refused, then reused for later shakes.
     */
    private ObjectAnimator warningAnimator;
    /**
     * Storage permission request code. onRequestPermissionsResult ignores results that carry any
     * other code.
     */
    private final int requestCode = 101;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private ActBroadCastReceiver<MyFeedbackActivity> receiver;
    /**
     * Set after a send and consumed by the next onResume.
     */
    private boolean pendingThanks = false;
    private ThemeMode themeMode = ThemeMode.LIGHT_MODE;
    /**
     * Read from the launch intent's "tag" extra, which is null if the extra is missing, and passed
     * along with the feedback.
     */
    private String tag = "";

    public static final Launcher launcher = new Launcher();


    /**
     * The private constructor leaves the static launcher field as the only instance, so callers
     * use MyFeedbackActivity.launcher.start.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context ctx, String tag) {
            Intent intent = new Intent(ctx, MyFeedbackActivity.class);
            // onCreate reads back the "tag" extra written here.
            intent.putExtra("tag", tag);
            StepPrefs.startActivitySafely(ctx, intent);
        }
    }

    /**
     * Targets the last adapter position, or 0 when the list is empty, and scrolls there 600 ms
     * later. The RecyclerView is looked up again when the runnable runs, and a null view at either
     * point skips the scroll.
     */
    private final void scrollToBottom() {
        int position = 0;
        try {
            RecyclerView recyclerView = E();
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    if (adapter.getItemCount() >= 1) {
                        position = adapter.getItemCount() - 1;
                    }
                    final int lastPosition = position;
                    final ViewGroup group = E();
                    if (group != null) {
                        group.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                RecyclerView view = MyFeedbackActivity.this.E();
                                if (view != null) {
                                    view.smoothScrollToPosition(lastPosition);
                                }
                            }
                        }, 600);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns 0 when I() gives null. Otherwise it counts the checked entries, and the warning,
     * send check and submit visibility all depend on that count.
     */
    private final int countCheckedTypes() {
        FeedbackType[] itemArray = I();
        int result = 0;
        if (itemArray != null) {
            int length = itemArray.length;
            for (int i = 0; i < length; i += 1) {
                FeedbackType item = itemArray[i];
                if (item.isChecked()) {
                    result += 1;
                }
            }
        }
        return result;
    }

    @Override
    public void Q() {
        // Five types in a fixed order. S maps positions 0 to 4 onto its analytics tags, so
        // reordering or adding entries changes which tag is logged.
        c0(new FeedbackType[]{
                new FeedbackType(getString(R.string.no_counting_steps), false),
                new FeedbackType(getString(R.string.suddenly_stop_counting_steps), false),
                new FeedbackType(getString(R.string.inaccurate), false),
                new FeedbackType(getString(R.string.too_many_ads), false),
                new FeedbackType(getString(R.string.something_else), false),
        });
        d0(new FeedbackTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Checking any type hides the warning. When every type is unchecked, the warning
                // keeps its current visibility.
                if (countCheckedTypes() > 0) {
                    warningView.setVisibility(View.INVISIBLE);
                }
                EditText editText = z();
                // Re-evaluates the submit button against the current text after each type toggle.
                MyFeedbackActivity.this.w(editText != null ? editText.getEditableText() : null);
            }
        });
        U("steptracker.healthandfitness.walkingtracker.pedometer.fileprovider");
        W(6);

        // Dark mode passes the night gray drawable and white for both colors. Light mode passes
        // the day gray drawable and a dark first color.
        if (themeMode == ThemeMode.DARK_MODE) {
            b0(new ButtonStyle(
                    R.drawable.feedback_shape_bg_button_gray_night,
                    R.drawable.feedback_shape_bg_button,
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#ffffff")
            ));
        } else {
            b0(new ButtonStyle(
                    R.drawable.feedback_shape_bg_button_gray,
                    R.drawable.feedback_shape_bg_button,
                    Color.parseColor("#242424"),
                    Color.parseColor("#ffffff")
            ));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate so the theme is in place before views are
        // inflated. themeMode is stored here because Q picks its button style from it, and Q would
        // see the LIGHT_MODE default if it ran earlier.
        ThemeUtils.applyTheme(this);
        themeMode = ThemeManager.Companion.getInstance(this).getThemeMode();
        setTheme(ThemeManager.Companion.getInstance(this).getThemeRes());
        super.onCreate(savedInstanceState);
        // Deletes any original or thumbnail image file left from an earlier session before the
        // screen is used.
        deleteCacheFiles();
        AnalyticsLogger.logEvent(this, "qust_fdback_show", "", "");
        // savedInstanceState is non-null only when the activity is being recreated, so in debug
        // builds this toast marks a restore.
        if (DebugConfig.enabled && savedInstanceState != null) {
            Toast.makeText(this, "还原FeedbackActivity", Toast.LENGTH_SHORT).show();
        }
        tag = getIntent().getStringExtra("tag");
        View view = findViewById(R.id.tv_warning);
        warningView = (TextView) view;
        warningView.setText(IconTextUtils.buildIconText(this, getString(R.string.choose_to_submit), R.drawable.ic_feedback_warning, 0));
        EditText editText = z();
        if (editText != null) {
            // The "6" in the hint matches the six-character trimmed-length threshold in w().
            editText.setHint(getString(R.string.please_tell_more, "6"));
        }
        this.receiver = new ActBroadCastReceiver<>(this);
        IntentFilter intentFilter = new IntentFilter("steptracker.healthandfitness.walkingtracker.pedometer.ACTION_LOCAL_BROADCAST_SHARE_START_GALLERY");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(this.receiver, intentFilter);
        // The receiver listens for the same action string that StoragePermissionDialog is given in
        // onRequestPermissionsResult.
        StepPrefs.setFeedbackState(this, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.unregisterReceiver(this.receiver);
    }

    @Override
    public void onLowMemory() {
        Glide.get(this).clearMemory();
        super.onLowMemory();
    }

    private  final void deleteCacheFiles() {
        File originalFile = FileUtils.getOriginalImageFile(this);
        File thumbnailFile = FileUtils.getThumbnailImageFile(this);
        if (originalFile != null && originalFile.exists()) {
            FileUtils.deleteFile(originalFile.getAbsolutePath());
        }
        if (thumbnailFile != null && thumbnailFile.exists()) {
            FileUtils.deleteFile(thumbnailFile.getAbsolutePath());
        }
    }

    @Override
    public void k(int position) {
        // Out-of-range positions are ignored. Otherwise the image path is removed, the whole
        // adapter is redrawn, and the submit button is re-evaluated with the current text.
        if (position >= 0 && position < B().size()) {
            B().remove(position);
            u();
            RecyclerView recyclerView = E();
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            EditText editText = z();
            w(editText != null ? editText.getText() : null);
        }
    }

    @Override
    public void S(String description, List<String> screenshots) {
        // With no type checked, the warning is shown and shaken and nothing is sent.
        if (countCheckedTypes() == 0) {
            this.warningView.setVisibility(View.VISIBLE);
            if (this.warningAnimator == null) {
                this.warningAnimator = ShakeAnimator.createShakeAnimator(this.warningView);
            }
            if (this.warningAnimator != null) {
                this.warningAnimator.start();
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        // index follows the array position and selects the analytics tag. j holds its next value,
        // so index goes up on every item, checked or not.
        int index = 0;
        FeedbackType[] itemArray = I();
        if (itemArray != null) {
            int length = itemArray.length;
            for (int i = 0; i < length; i += 1) {
                FeedbackType item = itemArray[i];
                int j = index + 1;
                // Example: if types 1 and 4 are checked, the text is "T1,T4" and the tags are
                // "sudden,others". The comma after an entry is skipped only when the entry sits at
                // the last array position.
                if (item.isChecked()) {
                    FeedbackType[] itemsTmp = I();
                    int length2 = itemsTmp.length - 1;
                    sb.append(item.getText());
                    if (index != length2) {
                        sb.append(",");
                    }
                    if (index != 0) {
                        if (index == 1) {
                            sb2.append("sudden,");
                        } else if (index != 2) {
                            if (index != 3) {
                                if (index == 4) {
                                    sb2.append("others");
                                }
                            } else {
                                sb2.append("ads,");
                            }
                        } else {
                            sb2.append("inq,");
                        }
                    } else {
                        sb2.append("nocount,");
                    }
                }
                index = j;
            }
        }
        // When present, the description goes on its own line after the list of type labels.
        if (description != null) {
            sb.append("\n");
            sb.append(description);
        }
        AnalyticsLogger.logEvent(this, "qust_fdback_submit", sb2.toString(), "");
        ArrayList<Uri> shareImages = new ArrayList<>();
        String authority = y();
        // Each screenshot path becomes a content URI through FileProvider, using the authority
        // string returned by y(). If either the authority or the list is null, no images are
        // attached.
        if (!(authority == null || screenshots == null)) {
            for (String screenshot : screenshots) {
                shareImages.add(FileProvider.getUriForFile(this, authority, new File(screenshot)));
            }
        }
        ShareHelper.sendFeedback(this, sb.toString(), shareImages, tag);
        // The thank-you dialog is deferred to onResume instead of being shown here.
        this.pendingThanks = true;
    }

    @Override
    public void g0() {
        T();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String msg = "onRestoreInstanceState " + savedInstanceState.toString();
        boolean[] typeArray = savedInstanceState.getBooleanArray("extra_feedback_type_list");
        // Check states are restored only when the saved array matches the current type list in
        // length, so a list of a different size drops them.
        if (typeArray != null) {
            FeedbackType[] itemArray = I();
            if (itemArray != null && typeArray.length == itemArray.length) {
                int i = 0;
                int length = itemArray.length;
                int i2 = 0;
                while (i2 < length) {
                    FeedbackType item = itemArray[i2];
                    final int temp = i;
                    item.setChecked(typeArray[i]);
                    i2++;
                    i = temp + 1;
                }
            }
        }
        ArrayList<String> uriStrArrayList = savedInstanceState.getStringArrayList("extra_feedback_uri_list");
        // Saved image paths are appended to the current list, and the adapter is redrawn so they
        // appear.
        if (uriStrArrayList != null && uriStrArrayList.size() > 0) {
            B().addAll(uriStrArrayList);
            RecyclerView recyclerView = E();
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String msg = "onSaveInstanceState " + outState.toString();
        FeedbackType[] itemArray = I();
        if (itemArray != null) {
            // One boolean per type in array order, the layout that onRestoreInstanceState reads
            // back by position.
            boolean[] typeArray = new boolean[itemArray.length];
            int length = itemArray.length;
            int i = 0;
            int j = 0;
            while (i < length) {
               FeedbackType item = itemArray[i];
               int temp = j;
                int j2 = j + 1;
                typeArray[temp] = item.isChecked();
                i++;
                j = j2;
            }
            outState.putBooleanArray("extra_feedback_type_list", typeArray);
        }
        // Saves the current image paths under the key that onRestoreInstanceState reads.
        outState.putStringArrayList("extra_feedback_uri_list", B());
    }

    @Override
    public void onReceive(Context context, String action, Intent intent) {
        // Requests the storage permission again whenever this broadcast action arrives.
        if ("steptracker.healthandfitness.walkingtracker.pedometer.ACTION_LOCAL_BROADCAST_SHARE_START_GALLERY".equals(action)) {
            requestStoragePermission();
        }
    }

    @Override
    public void t(Uri uri) {
        super.t(uri);
        // After the base handling of the new image, scrolls so the newest item is in view.
        scrollToBottom();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode2, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode2, permissions, grantResults);
        // Acts only on a non-empty result for requestCode 101. A grantResults[0] of 0 is
        // PackageManager.PERMISSION_GRANTED, which goes straight to the picker.
        if (true ^ (grantResults.length == 0) && requestCode2 == this.requestCode) {
            if (grantResults[0] == 0) {
                chooseGallery(this, 1002);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                new StoragePermissionDialog(this, true,
                        "steptracker.healthandfitness.walkingtracker.pedometer.ACTION_LOCAL_BROADCAST_SHARE_START_GALLERY", null).show();
            } else {
                new StoragePermissionDialog(this, false,
                        "steptracker.healthandfitness.walkingtracker.pedometer.ACTION_LOCAL_BROADCAST_SHARE_START_GALLERY", null).show();
            }
        }
    }

    private final void  chooseGallery(Activity activity, int i2) {
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            intent.setDataAndType(uri, "image/*");
            // If no app can handle the MediaStore pick intent, falls back to a GET_CONTENT chooser
            // with the same request code. Any exception is logged, and nothing opens.
            if (intent.resolveActivity(getPackageManager()) != null) {
                activity.startActivityForResult(intent, i2);
            } else {
                openContentChooser(i2);
            }
        } catch (Exception ex2) {
            String tag = "feedback";
            Log.e(tag, "chooseGallery: " + ex2.getMessage());
        }
    }

    private final void  openContentChooser(int i2) {
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.addCategory("android.intent.category.OPENABLE");
            // The chooser has no title, and only openable image content is offered.
            startActivityForResult(Intent.createChooser(intent, null), i2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void v() {
        // 0 is PackageManager.PERMISSION_GRANTED, so a granted permission opens the picker
        // directly and otherwise the permission is requested first.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            chooseGallery(this, 1002);
        } else {
            requestStoragePermission();
        }
    }

    private final void  requestStoragePermission() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, this.requestCode);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void w(Editable editable) {

        boolean hasImages = true;
        if (B().isEmpty() || B().size() <= 0) {
            hasImages = false;
        }
        // Text counts only when at least 6 characters remain after trimming. For example, "  hello
        // " trims to 5 characters and does not count.
        boolean hasDes = editable != null && StringsKt.trim(editable).length() >= 6;
        boolean hasType = countCheckedTypes() > 0;

        // the submit button shows as soon as a type, a description or an image is given
        if (hasDes || hasImages || hasType) {
            TextView submitView = K();
            if (submitView != null) {
                submitView.setVisibility(View.VISIBLE);
            }
        } else {
            TextView submitView2 = K();
            if (submitView2 != null) {
                submitView2.setVisibility(View.GONE);
            }
        }
        // Runs after the visibility choice in both branches, so the button is enabled even when
        // hidden.
        TextView submitView3 = K();
        if (submitView3 != null) {
            submitView3.setEnabled(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingThanks) {
            // Clearing the flag before showing the dialog means later resumes do not show it again
            // until another send.
            this.pendingThanks = false;
            new FeedbackThankDialog(this, new DialogListener() {

                @Override
                public void onPositive() {
                }

                @Override
                public void onNegative() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onDismiss() {
                    // Dismissing the thank-you dialog closes the feedback screen, and the other
                    // three callbacks do nothing.
                    MyFeedbackActivity.this.finish();
                }
            }).show();
        }
    }

}

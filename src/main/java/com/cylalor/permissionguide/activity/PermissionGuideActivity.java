/*
 * Shows a step-by-step guide that leads the user to a system settings page, using the item that
 * GuideManager currently holds, and reports each step through ReportHelper and EventTracker.
 * onCreate picks a layout from the item and inflates it into a ViewStub: a text or icon screen, a
 * paged guide loaded from a JSON file, or a failure panel when that file yields no pages. The
 * go-setting button calls jumpToSettings, which opens the item's intent, falls back to
 * tryOpenVendorSettings, and otherwise reports the failure and finishes. A successful jump sets
 * PermissionUtils.setupState to 1, which onResume and the page listener use to move to the last
 * page and show the finish button. onStop or onDestroy then broadcasts once so the result dialog
 * can be shown, unless the activity closed early.
 */
package com.cylalor.permissionguide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

import guide.GuideManager;
import guide.PermissionUtils;
import analytics.EventTracker;
import guide.PermissionUtils.PermissionType;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

import model.PermissionItem;

import util.JsonLoader;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.PrefUtils;
import util.ReportHelper;
import util.RomUtils;

import pager.GuideItem;
import pager.GuidePageItem;
import pager.GuidePagerAdapter;
import pager.ItemFactory;

//让用户一步一步设置的Activity
public class PermissionGuideActivity extends AppCompatActivity {

    /**
     * Called from onCreate only on phones below Android O.
     */
    public static void lockPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Read from GuideManager in onCreate. When it is null the activity finishes at once, and most
     * reports check it before use.
     */
    PermissionItem guideInfo;
    /**
     * Set only for the pager layout, either by setupViewPager or by the failure panel. While it
     * stays null, onResume closes the guide after the user has pressed go-setting.
     */
    ViewPager viewPager = null;
    /**
     * Set by the go-setting click and read in onResume, so returning from settings closes guides
     * that have no pager.
     */
    boolean clickedSetup = false;
    /**
     * Set to true in onCreate and cleared on the first jump, so the gotoset event is reported at
     * most once per creation.
     */
    private boolean waitingSetting = false;
    /**
     * pagerReady and pageViewRef are both set in setupViewPager, and showLastPage does nothing
     * until both are present. The weak reference does not keep the inflated view alive on its own.
     */
    private boolean pagerReady = false;
    private WeakReference<View> pageViewRef = null;
    /**
     * Set when the activity closes without showing a guide, which stops onStop and onDestroy from
     * sending the result broadcast.
     */
    private boolean finishedEarly = false;
    /**
     * Copied from guideInfo.permissionType before loadGuideList, which passes it on to JsonLoader.
     */
    private int guideType;
    /**
     * Lets onStop and onDestroy together send the result broadcast only once.
     */
    private boolean successDialogShown = false;

    /**
     * Builds the value for pguide_guide_fail as stage, then underscore, brand, model, underscore
     * and Android release. For example, a battery item at batteryStage 1 on release 13 gives
     * "2_Brand Model_Android 13". Any other batteryStage, or another type, adds no prefix, so the
     * value starts with "_".
     */
    private void reportFailure() {
        if (guideInfo == null) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (PermissionUtils.currentType == PermissionType.BATTERY) {
            switch (PermissionUtils.batteryStage) {
                case 0:
                    stringBuilder.append("1");
                    break;
                case 1:
                    stringBuilder.append("2");
                    break;
            }
        } else if (PermissionUtils.currentType == PermissionType.PROTECT_APP) {
            {
                stringBuilder.append("1");
            }
        } else if (PermissionUtils.currentType == PermissionType.AUTO_START) {
            {
                stringBuilder.append("2");
            }
        }

        stringBuilder.append("_").append(Build.BRAND).append(" ").append(Build.MODEL).append("_").append("Android ").append(Build.VERSION.RELEASE);
        EventTracker.getInstance().trackValue(this, "pguide_guide_fail", stringBuilder.toString());
    }


    //读取指导列表
    private List<GuideItem> loadGuideList(File mainFile, String fileKey) {
        //读取指导列表配置文件
        List<GuideItem> list = new ArrayList<>();
        // JsonLoader fills the list in place. An empty result means no guide pages, and onCreate
        // treats that as a failure.
        JSONObject jsonObject = JsonLoader.getInstance().loadJson(mainFile, fileKey, guideType);
        JsonLoader.getInstance().parseGuides(jsonObject, list, mainFile, fileKey, guideType);
        return list;
    }

    //填充指导界面
    private void setupViewPager(View view, List<GuideItem> guideItems) {

        // Marked before the views are wired so that showLastPage can act on this page view on the
        // next resume.
        pagerReady = true;
        pageViewRef = new WeakReference<>(view);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);

        //调整适配器
        GuidePagerAdapter<GuidePageItem> adapter = new GuidePagerAdapter<>(viewPager);

        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        // The factory returns a new GuidePageItem for each page the adapter builds.
        adapter.setData(guideItems, new ItemFactory<GuidePageItem>() {

            @Override
            public GuidePageItem create() {
                return new GuidePageItem();
            }
        });
        // 设置指示器
        indicator.setViewPager(viewPager);

        TextView tvStart = view.findViewById(R.id.btn_go_setting);
        tvStart.setText(getResources().getString(R.string.guide_go_setting));

        final View backBtn = view.findViewById(R.id.btn_back);
        final View willView = view.findViewById(R.id.btn_finish);
        final TextView btnNext = (TextView) view.findViewById(R.id.btn_next);
        btnNext.setText(getResources().getString(R.string.guide_next));

        Space head = (Space) view.findViewById(R.id.space_head);
        Space end = (Space) view.findViewById(R.id.space_end);
        LinearLayout ll_btnContainerNew = (LinearLayout) view.findViewById(R.id.ll_btn_container);
        // The guide starts on page 0, so only the back button is hidden here. The page listener
        // adjusts it later.
        head.setVisibility(View.VISIBLE);
        end.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);

        // The finish button closes the activity. Its visibility depends on setupState, which is
        // set in the page listener and in showLastPage.
        willView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Moves one page back. On the first page it does nothing and tracks no event.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = viewPager.getCurrentItem();
                if (p > 0) {
                    viewPager.setCurrentItem(p - 1);
                    // report back click
                    EventTracker.getInstance().track(PermissionGuideActivity.this, "pguide_guide_back");
                }
            }
        });

        // Uses the pager's child count as the page bound, the same count the page listener uses.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int p = viewPager.getCurrentItem();
                if (p < viewPager.getChildCount() - 1) {
                    viewPager.setCurrentItem(p + 1);
                }
            }
        });

        // ViewPager does not report selection of the first page, so a one-page guide shows
        // go-setting right away instead of waiting for the listener.
        if (guideItems.size() == 1) {
            backBtn.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            tvStart.setVisibility(View.VISIBLE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three children, position 0 hides back, position 1 shows back and next, and
                // position 2 shows back and go-setting and hides next.
                int cc = viewPager.getChildCount();
                if (cc > 1) {
                    if (position == 0) {
                        backBtn.setVisibility(View.GONE);
                    } else {
                        backBtn.setVisibility(View.VISIBLE);
                    }

                    if (position != cc - 1) {
                        tvStart.setVisibility(View.GONE);
                        btnNext.setVisibility(View.VISIBLE);
                    } else {
                        tvStart.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.GONE);
                        // A settings jump has already succeeded, so the last page also shows the
                        // finish button and hides the end spacer. The return skips the reset
                        // below.
                        if (PermissionUtils.setupState == 1) {
                            willView.setVisibility(View.VISIBLE);
                            end.setVisibility(View.GONE);
                            return;
                        }
                    }
                } else {
                    backBtn.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    tvStart.setVisibility(View.VISIBLE);
                    if (PermissionUtils.setupState == 1) {
                        willView.setVisibility(View.VISIBLE);
                        end.setVisibility(View.GONE);
                        return;
                    }
                }

                // Reached on every other path: the finish button is hidden and the end spacer is
                // restored.
                willView.setVisibility(View.GONE);
                end.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Does nothing when there is no pending locale or its weak reference has been cleared.
     * Otherwise it rewrites the resources configuration in place, and on API 24 and above it also
     * sets a single-entry LocaleList.
     */
    private void applyLocale(Context baseContext) {
        if (PermissionUtils.pendingLocale == null || PermissionUtils.pendingLocale.get() == null) {
            return;
        }

        Locale newLocale = PermissionUtils.pendingLocale.get();
        Configuration config = baseContext.getResources().getConfiguration();
        config.setLocale(newLocale);
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocales(new LocaleList(newLocale));
        }
        baseContext.getResources().updateConfiguration(config, null);
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                baseContext.createConfigurationContext(config);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Uses the default back handling, which finishes the activity, so onStop still sends the
     * result broadcast.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stays at -1 until onCreate reads guideInfo.layoutRes. With -1 no content view is set.
     */
    private int layoutType = -1; //布局类型
    /**
     * One instance serves both the go-setting button and the close button.
     */
    private View.OnClickListener clickListener = new GuideClickListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        waitingSetting = true;
        // Applied before setContentView so the inflated strings use the pending locale.
        applyLocale(this);

        finishedEarly = false;

        if (!RomUtils.isTablet(this) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            lockPortrait(this);
        }

        // A failure to set the navigation bar color is only logged and does not stop the guide.
        try {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigation_bar));
        } catch (Exception e) {
            e.printStackTrace();
        }

        guideInfo = GuideManager.getInstance().currentItem;

        if (guideInfo != null) {
            ReportHelper.getInstance().reportEvent(this, "pguide1_guide_show", "2");
            layoutType = guideInfo.layoutRes;
            if (layoutType != -1) {
                setContentView(R.layout.activity_permission_guide); //指导界面容器
                // The container layout holds a ViewStub that is replaced by the item's own layout.
                // The go-setting and close buttons are looked up on the whole activity, so every
                // layout used here must provide them.
                ViewStub installViewStub = (ViewStub) findViewById(R.id.view_stub_content); //指导界面内容的父View
                installViewStub.setLayoutResource(layoutType);
                View installView = installViewStub.inflate();
                //去设置及关闭按钮的监听器
                findViewById(R.id.btn_go_setting).setOnClickListener(clickListener);
                findViewById(R.id.btn_close).setOnClickListener(clickListener);

                // The first two layouts format their text with the selected app's name. All three
                // show its name and icon.
                if (layoutType == R.layout.layout_guide_instruction) {
                    TextView tvInstructionOrGuard = (TextView) installView.findViewById(R.id.tv_instruction);
                    tvInstructionOrGuard.setText(getString(R.string.guide_instruction, GuideManager.getInstance().selectedItem.name));
                    ((TextView) installView.findViewById(R.id.tv_app_name)).setText(GuideManager.getInstance().selectedItem.name);
                    ((ImageView) installView.findViewById(R.id.iv_app_icon)).setImageResource(GuideManager.getInstance().selectedItem.iconRes);
                }
                else if (layoutType == R.layout.layout_guide_sole_text) {
                    TextView tvSoleText = (TextView) installView.findViewById(R.id.tv_sole_text);
                    tvSoleText.setText(getString(R.string.guide_sole_text, GuideManager.getInstance().selectedItem.name));
                    ((TextView) installView.findViewById(R.id.tv_app_name)).setText(GuideManager.getInstance().selectedItem.name);
                    ((ImageView) installView.findViewById(R.id.iv_app_icon)).setImageResource(GuideManager.getInstance().selectedItem.iconRes);
                }
                else if (layoutType == R.layout.layout_guide_simple) {
                    ((TextView) installView.findViewById(R.id.tv_app_name)).setText(GuideManager.getInstance().selectedItem.name);
                    ((ImageView) installView.findViewById(R.id.iv_app_icon)).setImageResource(GuideManager.getInstance().selectedItem.iconRes);
                }
                //分页指导
                else if (layoutType == R.layout.layout_guide_pager) {
                    // guideType must be set before loadGuideList runs, because the loader reads
                    // it.
                    guideType = guideInfo.permissionType;
                    List<GuideItem> guideItems = loadGuideList(new File(GuideManager.getInstance().filePath), GuideManager.getInstance().getGuideKey());
                    //未读取到指导内容
                    if (guideItems.size() == 0) {
                        //不要求显示提示时,直接跳转到设置页面并关闭指导界面
                        if (!guideInfo.showFailedTips) {
                            finishedEarly = true;
                            jumpToSettings(true);
                            PermissionUtils.reset();
                            PermissionUtils.clearPending();
                            PermissionUtils.onGuideClosed(this);
                            finish();
                            return;
                        }
                        // The failure panel takes the pager's place. viewPager is still assigned,
                        // so onResume will not close the activity just because it is null.
                        installView.findViewById(R.id.ll_failed).setVisibility(View.VISIBLE);
                        viewPager = (ViewPager) installView.findViewById(R.id.view_pager);
                        viewPager.setVisibility(View.GONE);
                        TextView tvFailedTitle = (TextView) installView.findViewById(R.id.tv_failed_title);
                        TextView tvFailedMessageOne = (TextView) installView.findViewById(R.id.tv_failed_message_one);
                        TextView tvFailedMessageTwo = (TextView) installView.findViewById(R.id.tv_failed_message_two);
                        // The two extra arguments are an opening and a closing HTML tag. They let
                        // the string resource wrap part of its text in a bold colored span.
                        String failedTitle = getResources().getString(R.string.guide_failed_title, "<font color = \"#FFAC00\"><b>", "</b></font>");
                        String failedMessageOne = getResources().getString(R.string.guide_failed_message_one, "<font color = \"#FFAC00\"><b>", "</b></font>", GuideManager.getInstance().selectedItem.name);
                        String failedMessageTwo = getResources().getString(R.string.guide_failed_message_two, "<font color = \"#FFAC00\"><b>", "</b></font>");

                        //提示画面
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            tvFailedTitle.setText(Html.fromHtml(identity(failedTitle), Html.FROM_HTML_MODE_LEGACY));
                            tvFailedMessageOne.setText(Html.fromHtml(identity(failedMessageOne), Html.FROM_HTML_MODE_LEGACY));
                            tvFailedMessageTwo.setText(Html.fromHtml(identity(failedMessageTwo), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            tvFailedTitle.setText(Html.fromHtml(identity(failedTitle)));
                            tvFailedMessageOne.setText(Html.fromHtml(identity(failedMessageOne)));
                            tvFailedMessageTwo.setText(Html.fromHtml(identity(failedMessageTwo)));
                        }
                        // The failure panel only offers go-setting: the next button is hidden and
                        // go-setting is shown and labelled.
                        TextView tvExplain = (TextView) installView.findViewById(R.id.btn_next);
                        tvExplain.setVisibility(View.GONE);
                        TextView tvWitness = (TextView) installView.findViewById(R.id.btn_go_setting);
                        tvWitness.setVisibility(View.VISIBLE);
                        tvWitness.setText(R.string.guide_go_setting);
                    } else {
                        setupViewPager(installView, guideItems);
                    }
                }
                //发送指导show事件
                EventTracker.getInstance().track(this, "pguide_guide_show");
            }
        } else {
            // There is no current item to guide, so the activity closes without a result
            // broadcast.
            finishedEarly = true;
            finish();
        }
    }

    /**
     * Returns its argument unchanged before HTML parsing.
     */
    private String identity(String failedTitle) {
        return failedTitle;
    }


    //跳转设置页面失败
    private void handleJumpFailure() {
        // Type 2 sets the autostart don't-show preference and type 1 sets the protect preference.
        // Each also reports the device and sends a local broadcast. Any other type only finishes.
        if (2 == guideInfo.permissionType) {
            ReportHelper.getInstance().report(this, "引导跳转设置失败", "自启", Build.BRAND + " " + Build.MODEL + " - " + Build.VERSION.RELEASE, null);
            PrefUtils.put(this, "key_perm_dont_show_autostart", 1, 0);
            Log.e("test-", ": 错误自启动");
            LocalBroadcastManager.getInstance(PermissionGuideActivity.this).sendBroadcast(new Intent("ACTION_BROADCAST_PERM_GUIDE_START_EXCEPTION"));
        } else if (1 == guideInfo.permissionType) {
            ReportHelper.getInstance().report(this, "引导跳转设置失败", "后台", Build.BRAND + " " + Build.MODEL + " - " + Build.VERSION.RELEASE, null);
            PrefUtils.put(this, "key_perm_dont_show_protect", 1, 0);
            Log.e("test-", ": 错误后台");
            LocalBroadcastManager.getInstance(PermissionGuideActivity.this).sendBroadcast(new Intent("ACTION_BROADCAST_PERM_GUIDE_START_EXCEPTION"));
        }
        finish();
    }

    //尝试跳转设置页面,false时直接关闭
    private void jumpToSettings(boolean intended) {
        // true tries to open settings; false just closes the guide.
        if (intended) {
            try {
                if (waitingSetting) {
                    ReportHelper.getInstance().reportEvent(this, "pguide1_guide_gotoset", "2");
                }
                waitingSetting = false;
                // A failure in startActivity, such as no activity matching the intent, goes to the
                // catch block.
                startActivity(guideInfo.intent);
                if (guideInfo != null) {
                    ReportHelper.getInstance().report(this, "PGuide", guideInfo.category + "_" + guideInfo.permissionType + "_" + guideInfo.label, "setup-success", null);
                }
                // Tells the page listener and showLastPage to show the finish button when the user
                // returns.
                PermissionUtils.setupState = 1;
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                // Passes -1 so the fallback uses startActivity rather than startActivityForResult.
                // A true result still counts as a successful setup.
                if (tryOpenVendorSettings(this, -1)) {
                    PermissionUtils.setupState = 1;
                    return;
                } else {
                    ReportHelper.getInstance().report(this, "PGuide", guideInfo.category + "_" + guideInfo.permissionType + "_" + guideInfo.label, "setup-failed", null);
                    ReportHelper.getInstance().report(this, "PGuide", guideInfo.category + "_" + guideInfo.permissionType + "_" + guideInfo.label, "exception-" + exception.getClass().getName(), null);
                    reportFailure();
                }

                // Reached only when both the intent and the fallback failed. It finishes the
                // activity.
                handleJumpFailure();
            }
        } else {
            finish();
        }
    }

    /**
     * Only permission type 2 has fallbacks: a dashboard settings page, or a vendor-specific
     * permission page given this package name. Every other type, and any exception, returns false.
     */
    public boolean tryOpenVendorSettings(Activity activity, int requestCode) {
        try {
            if (guideInfo.permissionType == 2) {
                if (RomUtils.hasAppNotificationDashboard()) {
                    Intent intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.Settings$AppAndNotificationDashboardActivity");
                    if (RomUtils.isIntentAvailable(activity, intent)) {
                        if (requestCode != -1) {
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                    return true;
                }
                //vivo权限管理页面
                else if (RomUtils.isVivo()) {
                    Intent intent = new Intent();
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                    intent.putExtra("packagename", activity.getApplication().getPackageName());
                    if (RomUtils.isIntentAvailable(activity, intent)) {
                        if (requestCode != -1) {
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Resets setupState to -1 so the next guide starts without the finish button. The result
     * broadcast is sent here only if onStop has not already sent it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PermissionUtils.setupState = -1;
        //销毁时通知显示授权结果弹框
        if (!successDialogShown && !finishedEarly) {
            successDialogShown = true;
            PermissionUtils.sendBroadcast(this, "ACTION_SHOW_WHETHER_PERM_SUCCESS_DLG");
        }
    }

    /**
     * Guides without a pager close when the user returns after pressing go-setting. Pager guides
     * instead jump to their last page.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (viewPager == null) {
            if (clickedSetup) {
                finish();
            }
        }

        showLastPage();
    }


    /**
     * The report marks the guide as paged or as a built-in layout, based on layoutType.
     */
    @Override
    public void onStart() {
        super.onStart();
        String type = "内置";
        if (layoutType == R.layout.layout_guide_pager) {
            type = "资源";
        }
        if (guideInfo != null) {
            ReportHelper.getInstance().report(this, "PGuide", guideInfo.category + "_" + guideInfo.permissionType + "_" + guideInfo.label, "open-" + type, null);
        }
    }

    /**
     * isFinishing lets the broadcast go out as soon as the activity stops while closing, and the
     * flag stops onDestroy from sending it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing() && !successDialogShown && !finishedEarly) {
            successDialogShown = true;
            PermissionUtils.sendBroadcast(this, "ACTION_SHOW_WHETHER_PERM_SUCCESS_DLG");
        }
    }

    /**
     * Runs on every resume but acts only after a successful jump in a pager guide whose view is
     * still reachable.
     */
    private void showLastPage() {
        if (PermissionUtils.setupState == 1 && pagerReady
                && pageViewRef != null && pageViewRef.get() != null) {
            if (viewPager == null) return;

            // For example, with three children and the user on page 0, the pager moves to page 2,
            // which also triggers the page listener.
            int cc = viewPager.getChildCount();
            if (cc > 0) {
                int pos = viewPager.getCurrentItem();
                int lastPos = cc - 1;
                if (pos != lastPos) {
                    viewPager.setCurrentItem(lastPos);
                }
            }

            // The finish button is also shown directly, so it appears even when the pager was
            // already on the last page and no selection event fires.
            View view = pageViewRef.get();
            View willView = view.findViewById(R.id.btn_finish);
            Space end = (Space) view.findViewById(R.id.space_end);
            if (willView != null) {
                willView.setVisibility(View.VISIBLE);
                if (end != null) {
                    end.setVisibility(View.GONE);
                }
            }
        }
    }

    //指导界面点击监听器
    class GuideClickListener implements View.OnClickListener {

        /**
         * Go-setting reports the click, attempts the jump and clears the pending guide state.
         * Close reports the click and only finishes.
         */
        @Override
        public void onClick(View v) {
            //去设置
            if (v.getId() == R.id.btn_go_setting) {
                if (guideInfo != null) {
                    ReportHelper.getInstance().report(PermissionGuideActivity.this, "PGuide", guideInfo.category + "_" + guideInfo.permissionType + "_" + guideInfo.label, "setup", null);
                }
                // Read in onResume so a guide without a pager closes after the user comes back.
                clickedSetup = true;
                EventTracker.getInstance().track(PermissionGuideActivity.this, "pguide_guide_go");
                //尝试打开设置界面
                jumpToSettings(true);
                // Runs after the jump attempt whether it succeeded or not, so the pending guide is
                // cleared either way.
                PermissionUtils.clearPending();
                PermissionUtils.onGuideClosed(v.getContext());
            }
            //关闭
            else if (v.getId() == R.id.btn_close) {
                if (guideInfo != null) {
                    ReportHelper.getInstance().report(PermissionGuideActivity.this, "PGuide", guideInfo.category + "_" + guideInfo.permissionType + "_" + guideInfo.label, "close", null);
                }

                EventTracker.getInstance().track(PermissionGuideActivity.this, "pguide_guide_close");
                // Passing false skips all settings logic and only finishes. onStop then sends the
                // result broadcast.
                jumpToSettings(false);
            }
        }
    }
}

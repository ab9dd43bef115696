/*
 * Hosts one of several content fragments in a single activity, chosen by the integer "key_type"
 * extra that buildLaunchIntent writes along with a typed "key_extra" value, and handles
 * ContentHost events for the title, background and in-app purchases. onCreate builds the fragment
 * and its argument bundle, sets the layout, wires the toolbar and ad area, then commits the
 * fragment. Purchases go through a lazily created PurchaseManager: one host event creates it,
 * another picks a product index, and onPurchaseComplete logs analytics for that index, opens a
 * follow-up screen, finishes and sends a premium notice. onDestroy also records and checks a
 * one-day trial window for launch type 5.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.external.plans.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import b.l.a.B;

import core.common.base.ui.host.ContentHost;
import core.common.base.workout.WorkoutSettingFragment;
import core.common.base.config.AppSettings;

import feature.plans.shared.fragment.CalorieFragment;
import feature.plans.shared.fragment.ContentFragment;
import feature.plans.shared.fragment.GoalFragment;
import feature.plans.shared.fragment.SettingFragment;
import feature.plans.shared.analytics.event.AnalyticsEvent;
import stats.AnalyticsLogger;
import feature.plans.shared.analytics.event.EventCategory;
import feature.plans.shared.util.PurchaseStatus;
import log.Logger;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseActivity;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.AdUtils;
import pedometer.stepcounter.calorieburner.pedometerforwalking.utils.PrefUtils;

import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.stepcounter.pedometer.iap.purchase.PurchaseManager;
import steptracker.stepcounter.pedometer.iap.purchase.PurchaseProducts;

public class ContainerActivity extends BaseActivity
        implements ContentHost.Listener, PurchaseManager.Callback
{
    private int launchType = 0;

    /**
     * Fills the given intent with "key_type" and a "key_extra" whose Java type depends on type: a
     * boxed Integer for 1, 5, 7 and 9, a Boolean for 2 and 3, float[] for 11 and int[] for 10 and
     * 12 (only when extra really is that array type), and the toString() of any other non-null
     * extra. The Integer and Boolean casts throw if extra has another type. onCreate must read
     * each extra back with the matching getter, e.g. type 11 with {30f, 120f} is read by
     * getFloatArrayExtra.
     */
    protected static Intent buildLaunchIntent(Context context, Intent intent, int type, Object extra)
    {
        // Contexts that are not an Activity get an extra flag added to the intent; Activity
        // contexts leave the flags unchanged.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.putExtra("key_type", type);

        switch (type) {
            // Type 1 has no break: it turns off AppSettings.adEnabled and then falls through to
            // store its extra as an Integer, the same way as types 5, 7 and 9.
            case 1:
                AppSettings.adEnabled = false;
            case 5:
            case 7:
            case 9:
                intent.putExtra("key_extra", (Integer) extra);
                break;
            case 2:
            case 3:
                intent.putExtra("key_extra", (Boolean) extra);
                break;
            case 11:
                if (extra instanceof float[])
                    intent.putExtra("key_extra", (float[]) extra);
                break;
            case 10:
            case 12:
                if (extra instanceof int[])
                    intent.putExtra("key_extra", (int[]) extra);
                break;
            // Any other type, including 14, stores the extra as a string; a null extra leaves
            // "key_extra" unset.
            default:
                if (extra != null) {
                    intent.putExtra("key_extra", extra.toString());
                }
                break;
        }
        return intent;
    }

    private Toolbar toolbar;
    private ActionBar actionBar;
    private View rootBackgroundView;
    /**
     * Set once in onCreate from the launch type and read by the toolbar ad setup, purchase
     * logging, back and menu handling; onCreate finishes before setupToolbar when no fragment
     * matches the type.
     */
    private ContentFragment contentFragment = null;
    /**
     * Cleared only for launch type 11; isBackgroundEnabled hands it to AdUtils.applyWindowStyle.
     */
    private boolean backgroundEnabled = true;

    /**
     * Analytics context for the open paywall; each AnalyticsEvent array below holds three events
     * in show, click, success order, so index 1 is logged on a product click and index 2 on
     * purchase success. A null plan or array skips that logging.
     */
    EventCategory currentPlan = null;
    AnalyticsEvent[] currentPlanEvents = null;
    AnalyticsEvent[] iapEvents = {AnalyticsEvent.IAP_Iap_Show, AnalyticsEvent.IAP_Iap_Click, AnalyticsEvent.IAP_Iap_Success};
    AnalyticsEvent[] loseEvents = {AnalyticsEvent.IAP_Iap_ShowLose, AnalyticsEvent.IAP_Iap_ClickLose, AnalyticsEvent.IAP_Iap_SuccessLose};
    AnalyticsEvent[] fitEvents = {AnalyticsEvent.IAP_Iap_ShowFit, AnalyticsEvent.IAP_Iap_ClickFit, AnalyticsEvent.IAP_Iap_SuccessFit};
    AnalyticsEvent[] relaxEvents = {AnalyticsEvent.IAP_Iap_ShowRelax, AnalyticsEvent.IAP_Iap_ClickRelax, AnalyticsEvent.IAP_Iap_SuccessRelax};
    AnalyticsEvent[] sleepEvents = {AnalyticsEvent.IAP_Iap_ShowSleep, AnalyticsEvent.IAP_Iap_ClickSleep, AnalyticsEvent.IAP_Iap_SuccessSleep};
    /**
     * Plan and event for product indices 5 (month) and 7 (year); either may stay null, which skips
     * its log call.
     */
    EventCategory cdPlan = null;
    AnalyticsEvent cdEvent = null;
    /**
     * Plan and three-event array logged for product index 6.
     */
    EventCategory payFirstPlan = null;
    AnalyticsEvent[] payFirstEvents = null;
    AnalyticsEvent[] entryEvents = {AnalyticsEvent.IAP_AfterCd_Entry_Show, AnalyticsEvent.IAP_AfterCd_Entry_Click, AnalyticsEvent.IAP_AfterCd_Entry_Success};
    AnalyticsEvent[] moreEvents1 = {AnalyticsEvent.IAP_AfterCd_More_Show1, AnalyticsEvent.IAP_AfterCd_More_Click1, AnalyticsEvent.IAP_AfterCd_More_Success1};
    AnalyticsEvent[] moreEvents2 = {AnalyticsEvent.IAP_AfterCd_More_Show2, AnalyticsEvent.IAP_AfterCd_More_Click2, AnalyticsEvent.IAP_AfterCd_More_Success2};
    AnalyticsEvent[] moreEvents3 = {AnalyticsEvent.IAP_AfterCd_More_Show3, AnalyticsEvent.IAP_AfterCd_More_Click3, AnalyticsEvent.IAP_AfterCd_More_Success3};
    AnalyticsEvent[] moreEvents4 = {AnalyticsEvent.IAP_AfterCd_More_Show4, AnalyticsEvent.IAP_AfterCd_More_Click4, AnalyticsEvent.IAP_AfterCd_More_Success4};
    AnalyticsEvent[] strEntryEvents1 = {AnalyticsEvent.IAP_AfterCd_StrEntry_Show1, AnalyticsEvent.IAP_AfterCd_StrEntry_Click1, AnalyticsEvent.IAP_AfterCd_StrEntry_Success1};
    AnalyticsEvent[] strEntryEvents2 = {AnalyticsEvent.IAP_AfterCd_StrEntry_Show2, AnalyticsEvent.IAP_AfterCd_StrEntry_Click2, AnalyticsEvent.IAP_AfterCd_StrEntry_Success2};
    AnalyticsEvent[] strEntryEvents3 = {AnalyticsEvent.IAP_AfterCd_StrEntry_Show3, AnalyticsEvent.IAP_AfterCd_StrEntry_Click3, AnalyticsEvent.IAP_AfterCd_StrEntry_Success3};
    AnalyticsEvent[] strEntryEvents4 = {AnalyticsEvent.IAP_AfterCd_StrEntry_Show4, AnalyticsEvent.IAP_AfterCd_StrEntry_Click4, AnalyticsEvent.IAP_AfterCd_StrEntry_Success4};
    AnalyticsEvent[] strEntryEvents5 = {AnalyticsEvent.IAP_AfterCd_StrEntry_Show5, AnalyticsEvent.IAP_AfterCd_StrEntry_Click5, AnalyticsEvent.IAP_AfterCd_StrEntry_Success5};
    AnalyticsEvent[] strEntryEvents6 = {AnalyticsEvent.IAP_AfterCd_StrEntry_Show6, AnalyticsEvent.IAP_AfterCd_StrEntry_Click6, AnalyticsEvent.IAP_AfterCd_StrEntry_Success6};
    AnalyticsEvent[] strEntryEvents7 = {AnalyticsEvent.IAP_AfterCd_StrEntry_Show7, AnalyticsEvent.IAP_AfterCd_StrEntry_Click7, AnalyticsEvent.IAP_AfterCd_StrEntry_Success7};
    AnalyticsEvent[] strEntryEvents8 = {AnalyticsEvent.IAP_AfterCd_StrEntry_Show8, AnalyticsEvent.IAP_AfterCd_StrEntry_Click8, AnalyticsEvent.IAP_AfterCd_StrEntry_Success8};
    AnalyticsEvent[] strListEvents1 = {AnalyticsEvent.IAP_AfterCd_StrList_Show1, AnalyticsEvent.IAP_AfterCd_StrList_Click1, AnalyticsEvent.IAP_AfterCd_StrList_Success1};
    AnalyticsEvent[] strListEvents2 = {AnalyticsEvent.IAP_AfterCd_StrList_Show2, AnalyticsEvent.IAP_AfterCd_StrList_Click2, AnalyticsEvent.IAP_AfterCd_StrList_Success2};
    AnalyticsEvent[] strListEvents3 = {AnalyticsEvent.IAP_AfterCd_StrList_Show3, AnalyticsEvent.IAP_AfterCd_StrList_Click3, AnalyticsEvent.IAP_AfterCd_StrList_Success3};
    AnalyticsEvent[] strListEvents4 = {AnalyticsEvent.IAP_AfterCd_StrList_Show4, AnalyticsEvent.IAP_AfterCd_StrList_Click4, AnalyticsEvent.IAP_AfterCd_StrList_Success4};
    AnalyticsEvent[] strListEvents5 = {AnalyticsEvent.IAP_AfterCd_StrList_Show5, AnalyticsEvent.IAP_AfterCd_StrList_Click5, AnalyticsEvent.IAP_AfterCd_StrList_Success5};
    AnalyticsEvent[] strListEvents6 = {AnalyticsEvent.IAP_AfterCd_StrList_Show6, AnalyticsEvent.IAP_AfterCd_StrList_Click6, AnalyticsEvent.IAP_AfterCd_StrList_Success6};
    AnalyticsEvent[] strListEvents7 = {AnalyticsEvent.IAP_AfterCd_StrList_Show7, AnalyticsEvent.IAP_AfterCd_StrList_Click7, AnalyticsEvent.IAP_AfterCd_StrList_Success7};
    AnalyticsEvent[] strListEvents8 = {AnalyticsEvent.IAP_AfterCd_StrList_Show8, AnalyticsEvent.IAP_AfterCd_StrList_Click8, AnalyticsEvent.IAP_AfterCd_StrList_Success8};
    AnalyticsEvent[] changePlanEvents = {AnalyticsEvent.IAP_AfterCd_ChangePlan_Show, AnalyticsEvent.IAP_AfterCd_ChangePlan_Click, AnalyticsEvent.IAP_AfterCd_ChangePlan_Success};
    /**
     * Logged under EventCategory.IAP_PurchaseClass on purchase success when non-null.
     */
    AnalyticsEvent purchaseEvent = null;
    /**
     * Product index from the last in-range 289 host event; onPurchaseComplete uses it to choose
     * which success events to log.
     */
    int selectedPlanIndex;

    /**
     * Trial window in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, one day, which fits in an
     * int.
     */
    public static int trialPeriodMillis = 24 * 60 * 60 * 1000;

    /**
     * True only while a trial start date is stored and the current time lies in [start, start +
     * trialPeriodMillis). Example: start 1,000,000 and now 4,600,000 gives true; now start +
     * 86,400,000 gives false, as does a stored 0 or a clock set before the start.
     */
    public static boolean isTrialActive(Context context)
    {
        // Called with a null value and default 0, the same call form onDestroy uses to read the
        // date before it stores one.
        long trial2CheckDate = PrefUtils.accessLong(context, "key_trial2_check_date", (Long) null, 0L);
        long currentDate = System.currentTimeMillis();
        return ((trial2CheckDate > 0) && (currentDate >= trial2CheckDate) &&
                (currentDate < trial2CheckDate + trialPeriodMillis));
    }

    /**
     * Does nothing until initPurchaseManager has run, so a purchase request that arrives before
     * host event 288 is dropped.
     */
    private void startPurchase(String productId)
    {
        if (iapManager != null)
            iapManager.purchase(this, productId);
    }

    private void initViews()
    {
        toolbar = findViewById(R.id.toolbar);
        rootBackgroundView = findViewById(R.id.iv_root_bg);
    }

    private void initExtras()
    {
    }

    /**
     * Must run after initViews and after contentFragment is set: it uses the toolbar found there
     * and calls contentFragment.getAdOption() to set up the ad_layout view.
     */
    private void setupToolbar()
    {
        if (toolbar != null)
            setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.d(true);
        AdUtils.setupAdLayout(this, R.id.ad_layout, contentFragment.getAdOption());
    }

    protected PurchaseManager iapManager;

    /**
     * Creates the manager once and registers this activity as its callback; repeated 288 events
     * reuse the same instance, and onDestroy clears and releases it.
     */
    private void initPurchaseManager()
    {
        if (iapManager == null) {
            iapManager = new PurchaseManager(this);
            iapManager.setCallback(this);
        }
    }

    /**
     * Success path for the product chosen in onHostEvent: logs the index-specific events (5 month,
     * 7 year, 6 pay-first), then the current plan's success event and purchaseEvent, opens
     * TitleLessTopImgContainerActivity with 6, returns RESULT_OK, finishes and sends an intent
     * with the premium-notify action through b.o.a.b_2. Other indices log only the shared events.
     */
    @Override
    public void onPurchaseComplete()
    {
        switch (selectedPlanIndex) {
            case 5:
                if (cdPlan != null)
                    AnalyticsLogger.logEvent(this, cdPlan, AnalyticsEvent.IAP_Cd_Month_Success);
                if (cdEvent != null)
                    AnalyticsLogger.logEvent(this, EventCategory.IAP_CdMonthSuccess, cdEvent);
                break;
            case 7:
                if (cdPlan != null)
                    AnalyticsLogger.logEvent(this, cdPlan, AnalyticsEvent.IAP_Cd_Year_Success);
                if (cdEvent != null)
                    AnalyticsLogger.logEvent(this, EventCategory.IAP_CdYearSuccess, cdEvent);
                break;
            case 6:
                // Pay-first discount logging needs the fragment's int argument "key_extra" to be
                // non-zero; a missing argument reads as 0 and skips it.
                boolean isPayFirstDiscount = contentFragment.getIntArgument("key_extra", 0) != 0;
                if (isPayFirstDiscount)
                    AnalyticsLogger.logEvent(this, EventCategory.IAP_PayFirst, AnalyticsEvent.IAP_Iap_Success);
                if ((payFirstPlan) != null && payFirstEvents != null)
                    AnalyticsLogger.logEvent(this, payFirstPlan, payFirstEvents[2]);
        }

        if ((currentPlan != null) && (currentPlanEvents != null))
            AnalyticsLogger.logEvent(this, currentPlan, currentPlanEvents[2]);
        if (purchaseEvent != null)
            AnalyticsLogger.logEvent(this, EventCategory.IAP_PurchaseClass, purchaseEvent);

        TitleLessTopImgContainerActivity.start(this, 6);

        // setResult comes before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        b.o.a.b_2.a(this).a(new Intent("steptracker.healthandfitness.walkingtracker.pedometer.ACTION_LOCAL_BROADCAST_NOTIFY_PREMIUM"));
    }

    /**
     * Dispatches by event code: 257 sets the title, 258 finishes, 259 sets the root background,
     * 288 creates the purchase manager and 289 starts a purchase; other codes are ignored.
     */
    @Override
    public void onHostEvent(ContentHost.MessageEvent event)
    {
        switch (event.code) {
            case 257:
                if (actionBar != null) {
                    // The title payload may be a string resource id, any other object whose
                    // toString() is used, or null for an empty title; the text is wrapped with the
                    // Roboto regular font before being set on both the activity and the action
                    // bar.
                    Object titleObj = event.payload;
                    String titleStr;
                    if (titleObj instanceof Integer)
                        titleStr = getString(((Integer) titleObj).intValue());
                    else if (titleObj != null)
                        titleStr = titleObj.toString();
                    else
                        titleStr = "";
                    Spanned spanned = PrefUtils.toFontSpanned(titleStr, getString(R.string.roboto_regular));
                    setTitle(spanned);
                    actionBar.a(spanned);
                }
                break;
            case 258:
                finish();
                break;
            case 259:
            {
                // The payload must be a non-null Integer resource id here; any other payload
                // throws when cast or unboxed.
                int bgResId = ((Integer) event.payload).intValue();
                rootBackgroundView.setBackgroundResource(bgResId);
                break;
            }
            case 289:
                Object proObj = event.payload;
                if (proObj instanceof Integer) {
                    Integer index = (Integer)proObj;
                    // Indices outside productIds are ignored, so selectedPlanIndex keeps its
                    // previous value and no purchase starts. Example: index 7 with at least eight
                    // product ids records 7, logs the year click events and requests
                    // productIds[7].
                    if (index < PurchaseProducts.productIds.length && index >= 0) {
                        selectedPlanIndex = index;
                        if ((currentPlan) != null && currentPlanEvents != null)
                            AnalyticsLogger.logEvent(this, currentPlan, currentPlanEvents[1]);
                        switch (index) {
                            case 5:
                                if (cdPlan != null)
                                    AnalyticsLogger.logEvent(this, cdPlan, AnalyticsEvent.IAP_Cd_Month_Click);
                                if (cdEvent != null)
                                    AnalyticsLogger.logEvent(this, EventCategory.IAP_CdMonthClick, cdEvent);
                                break;
                            case 7:
                                if (cdPlan != null)
                                    AnalyticsLogger.logEvent(this, cdPlan, AnalyticsEvent.IAP_Cd_Year_Click);
                                if (cdEvent != null)
                                    AnalyticsLogger.logEvent(this, EventCategory.IAP_CdYearClick, cdEvent);
                                break;
                            case 6:
                                boolean isPayFirstDiscount = contentFragment.getIntArgument("key_extra", 0) != 0;
                                if (isPayFirstDiscount)
                                    AnalyticsLogger.logEvent(this, EventCategory.IAP_PayFirst, AnalyticsEvent.IAP_Iap_Click);
                                if ((payFirstPlan) != null && payFirstEvents != null)
                                    AnalyticsLogger.logEvent(this, payFirstPlan, payFirstEvents[1]);
                        }

                        // Starts only if a 288 event already created iapManager; otherwise the
                        // click is logged but no purchase begins.
                        startPurchase(PurchaseProducts.productIds[index.intValue()]);
                    }
                }
                break;
            case 288:
                initPurchaseManager();
                break;
        }
    }

    /**
     * Both ready and cancel call resetSelection, which is empty here.
     */
    @Override
    public void onContentReady()
    {
        resetSelection();
    }

    @Override
    public void onContentDestroyed()
    {
        // Forwards teardown to the fragment; nothing happens when onCreate created none.
        if (contentFragment != null)
            contentFragment.handleContentDestroyed();
    }

    @Override
    public void onCancel()
    {
        resetSelection();
    }

    /**
     * The fragment's own screen name, or the class name when onCreate finished without creating a
     * fragment.
     */
    @Override
    public String getPageName()
    {
        if (contentFragment !=null)
            return contentFragment.getScreenName();
        return "ContainerActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 104 goes only to iapManager, and is dropped once the manager has been
        // released; every other request reaches the superclass.
        if (requestCode == 104) {
            if (iapManager != null) {
                iapManager.handleActivityResult(requestCode, resultCode, data);
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // The fragment gets the back press first; only if it is absent or returns false does the
        // activity set RESULT_CANCELED and run the default back behaviour.
        if ((contentFragment == null) || (!contentFragment.handleBackPressed())) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there is no launch type, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }
        setIntent(intent);
        // A missing "key_type" gives -1, which falls to the default branch and finishes.
        launchType = intent.getIntExtra("key_type", -1);
        Bundle args = new Bundle();
        // Each supported type reads its extra with the getter that matches buildLaunchIntent's
        // put: Boolean for 2 and 3, float[] for 11, while 14 takes no arguments.
        switch (launchType) {
            case 3:
                contentFragment = new SettingFragment();
                args.putBoolean("key_extra", intent.getBooleanExtra("key_extra", false));
                contentFragment.m(args);
                break;
            case 2:
                contentFragment = new WorkoutSettingFragment();
                args.putBoolean("workout_setting_from_workout", intent.getBooleanExtra("key_extra", false));
                contentFragment.m(args);
                break;
            case 14:
                contentFragment = new GoalFragment();
                break;
            case 11:
                contentFragment = new CalorieFragment();;
                backgroundEnabled = false;
                float[] fvalues = intent.getFloatArrayExtra("key_extra");
                // Fewer than two floats leaves the fragment without arguments but still shows it.
                // Example: {30f, 120f} passes time 30 and kcal 120.
                if ((fvalues == null) || (fvalues.length < 2))
                    break;
                args.putFloat("time", fvalues[0]);
                args.putFloat("kcal", fvalues[1]);
                contentFragment.m(args);
                break;
            // Types such as 1, 5, 7, 9, 10 and 12 get no fragment here and close the activity
            // before any layout is set.
            default:
                finish();
                return;
        }
        // Order matters: the layout hook runs before setContentView, views are looked up after it,
        // and the toolbar step needs both those views and the fragment before the fragment is
        // committed into fl_container.
        initContentLayout();
        setContentView(getLayoutResId());
        if (shouldShowAd())
            AdUtils.applyWindowStyle(this, isBackgroundEnabled());
        initViews();
        initExtras();
        setupToolbar();
        B transaction = getSupportFragmentManager().a();
        transaction.a(R.id.fl_container, contentFragment);
        transaction.b();
    }

    @Override
    protected void onDestroy() {
        // For launch type 5 without a purchase, the first destroy stores the current time as the
        // trial start; while isTrialActive holds, it opens DialogContainerActivity as type 7 with
        // extra 0 and sends two list-update intents through b.o.a.b_2.
        if ((launchType == 5) && (PurchaseStatus.getInstance(this).isPurchased() == false)) {
            long trial2CheckDate = PrefUtils.accessLong(this, "key_trial2_check_date", null, 0L);;
            if (0L == trial2CheckDate) {
                PrefUtils.accessLong(this, "key_trial2_check_date", Long.valueOf(System.currentTimeMillis()), 0L);
            }
            if (ContainerActivity.isTrialActive(this)) {
                Intent showIntent = new Intent(this, DialogContainerActivity.class);
                ContainerActivity.buildLaunchIntent(this, showIntent, 7, Integer.valueOf(0));
                PrefUtils.startActivitySafely(this, showIntent);

                b.o.a.b_2.a(this).a(new Intent("steptracker.healthandfitness.walkingtracker.pedometer.ACTION_LOCAL_BROADCAST_UPDATE_SETTING_LIST"));
                b.o.a.b_2.a(this).a(new Intent("ACTION_LOCAL_BROADCAST_PLAN_LIST_UPDATE"));
            }
        }

        // The callback is cleared before release so this activity is no longer registered with the
        // manager; any exception is logged so that super.onDestroy still runs.
        try {
            if (iapManager != null) {
                iapManager.setCallback(null);
                iapManager.release();
                iapManager = null;
            }
        } catch (Exception e) {
            Logger.log("Exception " + e.toString());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessed = false;

        // When the fragment consumes the item, the method returns false and skips both the finish
        // branch and the superclass.
        if (contentFragment != null) {
            isProcessed = this.contentFragment.consumeOptionsItem();
        }
        if (isProcessed) {
            return false;
        }
        int id = item.getItemId();
        // This item id finishes the activity; other ids go to the superclass.
        if (id == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Overridable hooks with base defaults: no extra layout setup, activity_container as the
     * layout, ads shown, and the background flag taken from the launch type.
     */
    protected void initContentLayout() {}

    protected int getLayoutResId()
    {
        return R.layout.activity_container;
    }

    protected boolean shouldShowAd()
    {
        return true;
    }

    protected boolean isBackgroundEnabled() {
        return this.backgroundEnabled;
    }

    /**
     * Called from onContentReady and onCancel; empty here.
     */
    public void resetSelection() {
    }
}

package com.zaldadex.stepcounter.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

import analytics.Analytics;
import device.DeviceUtils;
import analytics.ShortcutIdReader;
import anim.Interpolators;
import anim.ViewAnimator;
import app.resource.StringDecoder;
import guide.GenderGuide;
import guide.PriseItemModel;
import guide.ProfileGuide;
import app.util3.ErrorReporter;
import app.util3.StatusBarHelper;
import immersive.ImmersiveHelper;
import util.PageTracker;
import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity;
import permission.PermissionType;
import analytics.SessionTracker;
import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;
import steptracker.healthandfitness.walkingtracker.pedometer.SplashActivity;
import theme.ThemeMode;
import stats.UnitConverter;
import app.prefs2.DeviceModelChecker;
import app.prefs2.DimensionUtils;
import app.prefs2.PrefsHelper;
import app.prefs2.TextSizeUtils;
import app.prefs2.ToggleSettings;

public class ProfileActivity extends BaseAdActivity {

  private TextView titleView;
  private ConstraintLayout rootLayout;

  private PriseItemModel titleGuide;
  private PriseItemModel titleGuideSecond;
  private ProfileGuide profileGuide;
  private GenderGuide genderGuide;

  private Button nextButton;
  private ImageView backButton;
  private TextView skipView;

  private final int genderMode = 1;
  private final int profileMode = 2;

  private int mode = 1;
  private int maxStep = 1;
  // Index into pageNames reported when the activity is destroyed
  private int lastAction = 0;

  private boolean ready = false;
  private boolean animating;

  private AnimatorSet genderEnterSet, profileEnterSet, exitAnimSet;

  private static final String[] pageNames = {
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", "")
  };

  private String getStepTitle(int mode) {
    switch (mode) {
      case genderMode:
        return StringDecoder.decode("", "");
      case profileMode:
      default:
        return StringDecoder.decode("", "");
    }
  }

  public static int resultCode = 100;

  private void trackScreen() {
    ToggleSettings.resetItem(PermissionType.PROFILE);
  }

  private void applyStep(int step) {
    if (step == genderMode) {
      nextButton.setText(getString(2131886623));
      backButton.setVisibility(View.INVISIBLE);
    } else {
      String arg = getString(2131886844);
      nextButton.setText(arg.toUpperCase());
      backButton.setVisibility(View.VISIBLE);

    }
    if (maxStep < mode) {
      maxStep = mode;
    }
  }

  private void bindViews() {
    titleGuide = new PriseItemModel(findViewById(R.id.guide_title_layout));
    titleGuideSecond = new PriseItemModel(findViewById(R.id.guide_title_layout2));
    nextButton = findViewById(R.id.button);
    backButton = findViewById(R.id.iv_back);
    skipView = findViewById(R.id.tv_skip);
    titleView = findViewById(R.id.title);
    rootLayout = findViewById(R.id.cstl_root);
  }

  private void resetAnimations() {

  }

  private void setupListeners() {
    titleGuide.getRoot().setAlpha(0f);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleBack();

      }
    });

    skipView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        lastAction = 2;

        if (mode == genderMode) {
          PrefsHelper.clearStepLength(ProfileActivity.this);
          PrefsHelper.saveCountry(ProfileActivity.this);
        }

        logSkipEvent();

        String part1 = StringDecoder.decode("", "");
        String part2 = StringDecoder.decode("", "");
        String part3 = StringDecoder.decode("", "");
        ErrorReporter.logEventValue(ProfileActivity.this,
            part1,
            part2,
            part3,
            null
        );

        PrefsHelper.setFlagC(ProfileActivity.this,false);

        PrefsHelper.getIntOrDefault(ProfileActivity.this, 1);

        setResult(Activity.RESULT_OK);
        finish();
      }
    });

    nextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Context context = v.getContext();

        logStepEvent();

        if (mode == genderMode) {
          if (genderGuide == null || genderGuide.isRunning()) {
            return;
          }
          genderGuide.start();

          transitionToProfile();
          return;
        }

        StringDecoder.decode("", "");
        int unit1;
        String unitLabel;

        unit1 = PrefsHelper.getStateFlag(context);

        if (unit1 == 1) {
          unitLabel = StringDecoder.decode("", "");

        } else {
          unitLabel = StringDecoder.decode("", "");

        }

        lastAction = 1;

        float selectedHeight = PrefsHelper.getHeight(context);
        float selectedWeight = PrefsHelper.getWeight(context);
        int selectedUnitType = PrefsHelper.getSavedState(context);
        float baseHeight = 170f;
        float baseWeight = 70f;

        // The defaults are converted when a non-default unit type is selected
        if (selectedUnitType != 0) {
          baseWeight = UnitConverter.toKilograms(UnitConverter.toPounds(baseWeight));
          baseHeight = Math.round(UnitConverter.toInches(baseHeight));
        }

        PrefsHelper.clearStepLength(context);

        int countryUnit = PrefsHelper.getCountryUnit(context);

        boolean changedFromDefault = false;
        if (selectedUnitType != countryUnit
            || (selectedHeight != baseHeight)
            || (selectedWeight != baseWeight)) {
          changedFromDefault = true;
        }

        if (!changedFromDefault) {
          PrefsHelper.saveProfile(context, selectedWeight, selectedUnitType, false);
          PrefsHelper.saveDistanceAndSteps(
              context, selectedHeight, selectedUnitType, false);
        } else {
          PrefsHelper.saveProfile(context, selectedWeight, selectedUnitType, true);
          PrefsHelper.saveDistanceAndSteps(
              context, selectedHeight, selectedUnitType, true);
        }

        String part1 = StringDecoder.decode("", "");
        String part2 = StringDecoder.decode("", "");

        ErrorReporter.logEventValue(ProfileActivity.this,
            part1,
            part2,
            unitLabel, null

        );

        PrefsHelper.setFlagC(ProfileActivity.this,false);

        PrefsHelper.getIntOrDefault(ProfileActivity.this, 1);

        setResult(Activity.RESULT_OK);
        finish();
      }
    });
  }

  private void inflateGuideStub() {
    int stubId;

    if (mode == profileMode) {
      stubId = R.id.guide_my_profile;
    } else {
      stubId = R.id.guide_gender;
    }

    ViewStub stub = findViewById(stubId);
    if (stub != null) {
      stub.inflate();
    }
  }

  private void enterGenderStep() {
    View backRef = backButton;

    inflateGuideStub();

    resetAnimations();

    if (genderGuide == null) {
      genderGuide = new GenderGuide(findViewById(R.id.guide_gender_layout));
      genderGuide.setCallback(new GenderGuide.Callback() {
        @Override
        public void onComplete() {
          logStepEvent();
          transitionToProfile();
        }
      });
    } else {
      genderGuide.reset();
    }

    genderGuide.getRoot().setVisibility(View.VISIBLE);

    titleGuide.setTitle(2131886802);
    titleGuide.setSubtitle(2131886410);

    backRef.setVisibility(View.INVISIBLE);
    backRef.setEnabled(false);

    Animator genderEnter = genderGuide.animateIn(false);

    titleGuide.getRoot().setAlpha(0f);
    Animator titleEnter = titleGuide.animateIn();

    genderEnterSet = new AnimatorSet();
    genderEnterSet.playTogether(titleEnter, genderEnter);
    genderEnterSet.addListener(new GuideAnimatorListener());
    genderEnterSet.start();

    if (DeviceUtils.isConnected(this)) {
      Analytics.Companion.logEvent(this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          "");
    }

    adjustForSmallScreen();
  }

  private void transitionToProfile() {
    if (animating) {
      if (genderEnterSet != null) {
        genderEnterSet.end();
      }
      if (profileEnterSet != null) {
        profileEnterSet.end();
      }
      if (exitAnimSet != null) {
        exitAnimSet.end();
      }
    }

    mode = profileMode;

    applyStep(profileMode);

    enterProfileStep();

    if (DeviceUtils.isConnected(this)) {
      Analytics.Companion.logEvent(this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          "");
    }
  }

  private void transitionToGender() {
    resetAnimations();

    GenderGuide genderRef = genderGuide;

    if (genderRef == null) {
      return;
    }

    View backRef = backButton;
    Button buttonRef = nextButton;

    genderRef.reset();
    genderGuide.getRoot().setVisibility(View.VISIBLE);

    titleGuide.getRoot().setVisibility(View.VISIBLE);
    titleGuideSecond.getRoot().setVisibility(View.VISIBLE);
    titleGuide.setTitle(2131886802);
    titleGuide.setSubtitle(2131886410);

    buttonRef.setText(2131886959);
    buttonRef.setVisibility(View.VISIBLE);

    Animator secondaryExit = PriseItemModel.animateBack(titleGuide, titleGuideSecond);

    Animator backExit = ViewAnimator.fade(backRef, true,
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            backRef.setVisibility(View.INVISIBLE);
          }
        });
    backExit.setDuration(480);

    Animator genderExit = genderGuide.animate(true);

    Animator profileFade = ViewAnimator.fade(profileGuide.getRoot(), true, null);
    Animator profileSlide = ViewAnimator.slide(profileGuide.getRoot(), 300, true,
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (profileGuide != null) {
              profileGuide.getRoot().setVisibility(View.GONE);
            }
          }
        });

    AnimatorSet profileExitSet = new AnimatorSet();
    profileExitSet.playTogether(profileFade, profileSlide);
    profileExitSet.setDuration(360);

    exitAnimSet = new AnimatorSet();
    exitAnimSet.playTogether(genderExit, profileExitSet, secondaryExit, backExit);
    exitAnimSet.addListener(new GuideAnimatorListener());
    exitAnimSet.start();
  }

  private void enterProfileStep() {
    View backRef = backButton;
    View buttonRef = nextButton;

    inflateGuideStub();
    resetAnimations();

    ProfileGuide profileRef = profileGuide;

    if (profileRef == null) {
      profileGuide = new ProfileGuide(findViewById(R.id.guide_my_profile_layout));
    } else {
      profileRef.reset();
    }

    backRef.setAlpha(1.0f);
    backRef.setEnabled(true);
    profileGuide.getRoot().setVisibility(View.VISIBLE);

    titleGuide.getRoot().setVisibility(View.VISIBLE);
    titleGuideSecond.getRoot().setVisibility(View.VISIBLE);

    titleGuideSecond.setTitle(2131886713);
    titleGuideSecond.setSubtitle(2131886714);
    titleGuideSecond.getRoot().setAlpha(0f);

    buttonRef.setVisibility(View.VISIBLE);
    buttonRef.setAlpha(0.0f);

    Animator titleEnterSet = PriseItemModel.animateForward(titleGuideSecond, titleGuide);

    backRef.setVisibility(View.VISIBLE);
    Animator backEnter = ViewAnimator.fade(backRef, false, null);

    profileGuide.getRoot().setAlpha(0.0f);
    Animator profileSlide = ViewAnimator.slide(profileGuide.getRoot(), 300, false, null);
    Animator profileFade = ViewAnimator.fade(profileGuide.getRoot(), false, null);

    AnimatorSet profileGuideSet = new AnimatorSet();
    profileGuideSet.playTogether(profileFade, profileSlide);
    profileGuideSet.setDuration(480);
    profileGuideSet.setStartDelay(200);

    Animator buttonAlpha = ViewAnimator.alpha(buttonRef, 1.0f, 0.0f, false, null);
    Animator buttonFade = ViewAnimator.fade(buttonRef, false, null);

    AnimatorSet buttonSet = new AnimatorSet();
    buttonSet.playTogether(buttonFade, buttonAlpha);
    buttonSet.setStartDelay(200);

    Animator genderExit = genderGuide.animate(false);

    profileEnterSet = new AnimatorSet();
    profileEnterSet.playTogether(genderExit, profileGuideSet, titleEnterSet, buttonSet, backEnter);
    profileEnterSet.setInterpolator(Interpolators.standard());
    profileEnterSet.addListener(new GuideAnimatorListener());
    profileEnterSet.start();
  }

  class GuideAnimatorListener extends AnimatorListenerAdapter {
    private GuideAnimatorListener() {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      animating = false;

      updateGuideStates();
    }

    @Override
    public void onAnimationStart(Animator animation) {
      animating = true;
    }
  }

  private void updateGuideStates() {
    if (mode == profileMode) {
      if (genderGuide != null) {
        genderGuide.hide();
      }
      if (profileGuide != null) {
        profileGuide.show();
      }
    } else {
      if (genderGuide != null) {
        genderGuide.show();
      }
      if (profileGuide != null) {
        profileGuide.hide();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    SessionTracker.register(this);
    PageTracker.register(this);

    ready = true;

    setContentView(R.layout.activity_profile);
    StatusBarHelper.apply(this, theme == ThemeMode.LIGHT);

    adjustStatusBarHeight();

    ImmersiveHelper.setImmersive(this, true);

    bindViews();
    setupListeners();

    nextButton.postDelayed(new Runnable() {
      @Override
      public void run() {
        enterGenderStep();
      }
    }, 200);

    trackScreen();
  }

  private void adjustForSmallScreen() {
    if (nextButton == null || rootLayout == null || titleView == null) {
      return;
    }

    boolean isSmallScreen = TextSizeUtils.getScreenHeight(this) <= 854f
        || DeviceModelChecker.isSpecialScreen(this)
        ? true : false;

    if (!isSmallScreen) {
      return;
    }

    nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimensionPixelSize(R.dimen.cm_dp_17));

    ViewGroup.LayoutParams nextParams = nextButton.getLayoutParams();
    nextParams.height = getResources().getDimensionPixelOffset(R.dimen.cm_dp_49);
    nextButton.setLayoutParams(nextParams);

    androidx.constraintlayout.widget.ConstraintSet set =
        new androidx.constraintlayout.widget.ConstraintSet();
    set.clone(rootLayout);
    set.setMargin(R.id.text_layout_gender,
        3, getResources().getDimensionPixelOffset(R.dimen.cm_dp_23));
    set.setMargin(R.id.text_layout_height_weight,
        3, getResources().getDimensionPixelOffset(R.dimen.cm_dp_23));
    set.setMargin(R.id.tv_skip,
        3, getResources().getDimensionPixelOffset(R.dimen.cm_dp_14));
    set.applyTo(rootLayout);

    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        getResources().getDimensionPixelSize(R.dimen.cm_dp_34));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (!ready) return;

    if (lastAction < 0 || lastAction >= pageNames.length) {
      lastAction = 0;
    }
    String pageName = pageNames[lastAction];

    String part1 = StringDecoder.decode("", "");
    String part2 = StringDecoder.decode("", "");
    String part3 = StringDecoder.decode("", "");
    String part4 = StringDecoder.decode("", "");
    ErrorReporter.logEventValue(this, part1, part2, part3 + maxStep + part4 + pageName, null);

    String grpPart1 = StringDecoder.decode("", "");
    String grpPart2 = StringDecoder.decode("", "");
    String grpPart3 = StringDecoder.decode("", "");
    ErrorReporter.logEventWithParam(this,
        grpPart1,
        grpPart2 + maxStep + grpPart3 + pageName, "");
  }

  @Override
  public String getTagName() {
    return StringDecoder.decode("", "");
  }

  @Override
  public String getPageName() {
    return getStepTitle(mode);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (!ready) {
      return super.onKeyDown(keyCode, event);
    }
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        handleBack();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void handleBack() {
    if (animating) {
      if (genderEnterSet != null) {
        genderEnterSet.end();
      }
      if (profileEnterSet != null) {
        profileEnterSet.end();
      }
      if (exitAnimSet != null) {
        exitAnimSet.end();
      }
    }

    if (mode != genderMode) {
      mode = genderMode;
      applyStep(genderMode);

      transitionToGender();
    } else {
      if (!MainActivity.launchedFromMain) {
        setResult(ProfileActivity.resultCode);
      } else {
        SplashActivity.splashShown = false;
        try {
          WeakReference<MainActivity> activityRef = MainActivity.stepStats.getActivityRef();
          if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
              activity.finish();
            }
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      finish();

    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      ImmersiveHelper.setImmersive(this, true);
    }
  }

  private void logStepEvent() {
    if (!DeviceUtils.isConnected(this)) {
      return;
    }
    if (mode == genderMode) {
      Analytics.Companion.logEvent(this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          "");
    } else if (mode == profileMode) {
      Analytics.Companion.logEvent(this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          "");
    }
  }

  private void logSkipEvent() {
    if (!DeviceUtils.isConnected(this)) {
      return;
    }
    if (mode == genderMode) {
      Analytics.Companion.logEvent(this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          "");
    } else if (mode == profileMode) {
      Analytics.Companion.logEvent(this,
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          "");
    }
  }

  private void adjustStatusBarHeight() {
    DimensionUtils utils = DimensionUtils.Companion;
    int statusBarHeight = utils.getStatusBarHeight(this);
    if (statusBarHeight < 30) {
      statusBarHeight = 30;
    }

    int statusBarViewId = R.id.view_statusbar;
    View statusBarView = findViewById(statusBarViewId);
    ViewGroup.LayoutParams params = statusBarView.getLayoutParams();

    if (ShortcutIdReader.hasShortcut(this, null)) {
      params.height = statusBarHeight + DimensionUtils.dpToPx(this, 16f);
    } else {
      params.height = statusBarHeight;
    }
    statusBarView.setLayoutParams(params);
  }

  public static void startForResult(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, ProfileActivity.class);
    activity.startActivityForResult(intent, requestCode);

    if (DeviceUtils.isTablet(activity)) {
      ImmersiveHelper.setImmersive(activity, true);
    }
  }

  @Override
  protected boolean shouldBroadcastOnFinish() {
    return false;
  }
}

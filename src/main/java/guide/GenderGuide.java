package guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import anim.ViewAnimator;
import app.prefs2.PrefsHelper;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/** The gender step of the profile guide: a tap on an option saves it and completes the step. */
public class GenderGuide {
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    public interface Callback {
        void onComplete();
    }

    private final View root;
    private final View male;
    private final View female;
    private final View hint;
    private Callback callback;
    private boolean running;

    public GenderGuide(View root) {
        this.root = root;
        male = root.findViewById(R.id.iv_male);
        female = root.findViewById(R.id.iv_female);
        hint = root.findViewById(R.id.tv_hint);
        male.setOnClickListener(v -> choose(MALE));
        female.setOnClickListener(v -> choose(FEMALE));
        showSelection(PrefsHelper.getGender(root.getContext(), 0));
    }

    private void choose(int gender) {
        if (running) return;
        PrefsHelper.saveGender(root.getContext(), gender);
        showSelection(gender);
        running = true;
        if (callback != null) callback.onComplete();
    }

    private void showSelection(int gender) {
        male.setSelected(gender == MALE);
        female.setSelected(gender == FEMALE);
    }

    public View getRoot() {
        return root;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isRunning() {
        return running;
    }

    /** Next was pressed: the shown choice (or none) stays saved and the step is left. */
    public void start() {
        running = true;
    }

    public void reset() {
        running = false;
        root.setAlpha(1f);
        root.setTranslationX(0f);
    }

    public Animator animateIn(boolean out) {
        return ViewAnimator.fade(root, out, null);
    }

    /** enter=true brings the step back from the side; false moves it out. */
    public Animator animate(boolean enter) {
        AnimatorSet set = new AnimatorSet();
        int width = Math.max(root.getWidth(), 300);
        set.playTogether(ViewAnimator.fade(root, !enter, null), ViewAnimator.slide(root, -width, !enter, null));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running = false;
            }
        });
        return set;
    }

    public void show() {
        hint.setVisibility(View.VISIBLE);
    }

    public void hide() {
        hint.setVisibility(View.INVISIBLE);
    }
}

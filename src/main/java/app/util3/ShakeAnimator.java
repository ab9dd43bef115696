package app.util3;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import steptracker.healthandfitness.walkingtracker.pedometer.R;

public class ShakeAnimator {
    public static ObjectAnimator createShakeAnimator(View v) {
        // translation 的大小取自 dimen 资源
        int translationX = v.getResources().getDimensionPixelOffset(R.dimen.dp_5);
        int peroid = 500;
        PropertyValuesHolder holder;

            // X
            Keyframe k1 = Keyframe.ofFloat(0f, 0f);
            Keyframe k2 = Keyframe.ofFloat(0.1f, -translationX);
            Keyframe k3 = Keyframe.ofFloat(0.26f, translationX);
            Keyframe k4 = Keyframe.ofFloat(0.42f, -translationX);
            Keyframe k5 = Keyframe.ofFloat(0.58f, translationX);
            Keyframe k6 = Keyframe.ofFloat(0.74f, -translationX);
            Keyframe k7 = Keyframe.ofFloat(0.90f, translationX);
            Keyframe k8 = Keyframe.ofFloat(1f, 0f);
            holder = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, k1, k2, k3, k4, k5, k6, k7, k8);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, holder).setDuration(peroid);
        return animator;
    }
}

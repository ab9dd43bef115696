package ralrato;

import android.animation.ValueAnimator;

import steptracker.healthandfitness.walkingtracker.pedometer.invite.Card3DTextView;

public final class Card3DTextFlipListener implements ValueAnimator.AnimatorUpdateListener {
    public final Card3DTextView textView;

    public Card3DTextFlipListener(Card3DTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Card3DTextView.updateFlip(this.textView, animation);
    }
}

package com.my.target;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

/**
 * Slider that shows a list of cards.
 */
public interface PromoCardSlider {

    /**
     * Returns the state of the slider.
     */
    Parcelable getState();

    /**
     * Restores the slider state.
     *
     * @param state for restore.
     */
    void restoreState(Parcelable state);

    /**
     * Removes all cards from the slider.
     */
    void clearCards();

    /**
     * @return visible numbers of cards
     */
    int[] getVisibleCardNumbers();

    /**
     * Set the listener for callback.
     *
     * @param sliderListener to catch events.
     */
    void setPromoCardSliderListener(PromoCardSliderListener sliderListener);

    /**
     * Represent events callback of slider.
     */
    public interface PromoCardSliderListener {

        /**
         * @param visiblePositions cards position.
         * @param context          context.
         */
        void onVisibleCardsChanged(int[] visiblePositions, Context context);

        /**
         * @param adapterPosition card position.
         * @param context         context.
         */
        void onCardFocused(int adapterPosition, Context context);

        /**
         * @param view            card view.
         * @param adapterPosition card position.
         * @param width           card width.
         */
        void onCardLayout(View view, int adapterPosition, int width);
    }
}

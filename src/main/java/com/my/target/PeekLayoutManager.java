package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.DisplayUtils;

/**
 * LayoutManager that supports to show small parts of its items.
 */
public class PeekLayoutManager extends LinearLayoutManager {

    /**
     * Called after every completed layout pass; may be null, in which case nothing is notified.
     */
    public LayoutCompletedListener listener;

    public PeekLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {

        // The 10dp gap is also taken off both width limits below, so a card plus its gap stays
        // within the computed share of the list width.
        final int margin = DisplayUtils.dpToPx(10, child.getContext());

        // Only cards after the first get a left gap, so the first card starts flush; rightMargin
        // is cleared so spacing comes from one side only.
        if (getPosition(child) > 0) {
            ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin = margin;
            ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin = 0;
        }

        // Pre measure the card with modified width parameter to get card's height for aspect ratio calculation.
        final int preWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (getWidth() * 0.7f) - margin, View.MeasureSpec.AT_MOST);
        final int preHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST);
        child.measure(preWidthMeasureSpec, preHeightMeasureSpec);

        final int measuredHeight = child.getMeasuredHeight();

        // If the card is taller than the list, narrow it in proportion and measure it again.
        if (measuredHeight > getHeight()) {

            final float widthFraction = 0.7f;

            // Scales width by the ratio of the usable height to the measured height, e.g. list
            // 300px high, margin 30px, card 480px tall: (300-60)*0.7/480 = 0.35 of list width.
            final float perc = (getHeight() - margin * 2) * widthFraction / measuredHeight;
            final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (getWidth() * perc) - margin, View.MeasureSpec.AT_MOST);
            final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Sets an instance of {@link LayoutCompletedListener} to be notified about layout completion events.
     *
     * @param listener the instance of {@link LayoutCompletedListener} to notify
     */
    public void setListener(LayoutCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (listener != null) {
            listener.onLayoutDone();
        }
    }

    public interface LayoutCompletedListener {
        void onLayoutDone();
    }
}

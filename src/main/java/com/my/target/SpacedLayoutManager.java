package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.DisplayUtils;

/**
 * LayoutManager that supports to show small parts of its items.
 */
public class SpacedLayoutManager extends LinearLayoutManager {

    public LayoutCompletedListener listener;
    /**
     * Spacing in dp; set it before layout, since it is read on each child measure.
     */
    public int spacing;
    public int itemWidth;
    public int itemHeight;
    public int cachedWidth;
    public int cachedHeight;

    /**
     * Fixed 4dp vertical padding taken from the context density at construction.
     */
    public final int padding;

    public SpacedLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
        this.padding = DisplayUtils.getDensity(context).dp(4);
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        int parentHeight = getHeight();
        int parentWidth = getWidth();

        // Item size is recomputed only when the list size changes or no size has been computed
        // yet; otherwise the cached size is reused for every child.
        if (parentHeight != cachedHeight || parentWidth != cachedWidth || itemWidth <= 0 || itemHeight <= 0) {
            //Pre measure the card to find out how many cards fit into the list's width.
            final int preWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST);
            final int preHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST);
            child.measure(preWidthMeasureSpec, preHeightMeasureSpec);

            // Number of cards of their natural width that fit the list, e.g. 1000px list and 300px
            // card gives 3.33.
            float fit = (float) getWidth() / child.getMeasuredWidth();
            //Size the items so that a half of one more item stays visible.
            if (fit > 1) {
                // With fit 3.33, floor gives 3 and width is 1000/3.5 = 285px, leaving half a card
                // visible at the edge.
                itemWidth = (int) (parentWidth / (Math.floor(fit) + 0.5));
            } else {
                //Just divide view to 1,5 items.
                itemWidth = (int) (parentWidth / 1.5f);
            }

            itemHeight = parentHeight;
            cachedWidth = parentWidth;
            cachedHeight = parentHeight;
        }

        final ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        if (child != getChildAt(0)) {
            // Spacing is in dp and halved per side, so two neighbouring cards together make up the
            // full spacing.
            layoutParams.leftMargin = DisplayUtils.dpToPx(spacing / 2, child.getContext());
        }

        if (child != getChildAt(getChildCount())) {
            layoutParams.rightMargin = DisplayUtils.dpToPx(spacing / 2, child.getContext());
        }

        final int widthSpec = getChildMeasureSpec(parentWidth, getWidthMode(), 0, itemWidth, canScrollHorizontally());
        // Height is the list height minus padding on top and bottom, e.g. 200px with 4dp padding
        // at density 2 gives 184px.
        final int heightSpec = getChildMeasureSpec(parentHeight, getHeightMode(), padding, parentHeight - (padding * 2), canScrollVertically());
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Sets a space between items, half of which is added to the left and right margins
     *
     * @param spacing a spacing in dp
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Sets an instance of {@link LayoutCompletedListener} to be notified about layout completion events.
     *
     * @param listener the instance of {@link LayoutCompletedListener} to notify
     */
    public void setListener(LayoutCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns {@code true} if the position of 'view' lies within the visible positions of the slider
     */
    public boolean isViewVisible(View view) {
        // Both bounds are inclusive, so a view at the first or last visible position counts as
        // visible.
        int firstVisiblePos = g2();
        int curPos = getPosition(view);
        int lastVisiblePos = l2();
        return firstVisiblePos <= curPos && curPos <= lastVisiblePos;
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

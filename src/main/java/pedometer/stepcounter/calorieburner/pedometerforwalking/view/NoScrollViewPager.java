/*
 * ViewPager whose paging stays off until setPagingEnabled(true) is called. While paging is off,
 * touch handling and scroll checks return false, so swipes never change the page. In that state
 * setCurrentItem jumps to the page without animation. IllegalArgumentException thrown by
 * ViewPager's touch handling is logged and treated as an unhandled event.
 */
package pedometer.stepcounter.calorieburner.pedometerforwalking.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

  /**
   * Starts false, so a pager inflated from layout does not swipe until paging is enabled.
   */
  private boolean pagingEnabled = false;

  public NoScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    // Reports "cannot scroll" to scrolling parents and other views that query the pager while
    // paging is off.
    if (!pagingEnabled) {
      return false;
    }
    return super.canScrollHorizontally(direction);
  }

  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    if (!pagingEnabled) {
      return false;
    }
    return super.canScroll(v, checkV, dx, x, y);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    try {
      // The short-circuit skips super entirely while disabled, so ViewPager's drag state is never
      // updated from these events.
      return pagingEnabled && super.onInterceptTouchEvent(ev);
    } catch (IllegalArgumentException exception) {
      exception.printStackTrace();
    }
    return false;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    try {
      return pagingEnabled && super.onTouchEvent(ev);
    } catch (IllegalArgumentException exception) {
      exception.printStackTrace();
    }
    return false;
  }

  @Override public void setCurrentItem(int item) {
    if (pagingEnabled) {
      super.setCurrentItem(item);
    } else {
      // Passing false jumps straight to the page, with no smooth scroll.
      super.setCurrentItem(item, false);
    }
  }

  /**
   * Takes effect on the next touch event or setCurrentItem call.
   */
  public void setPagingEnabled(boolean enabled) {
    pagingEnabled = enabled;
  }

}

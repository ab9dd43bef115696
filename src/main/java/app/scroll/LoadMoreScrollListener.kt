/*
 * Runs a load-more callback once when a downward finger drag brings the last item of a
 * LinearLayoutManager list into view. It then waits for the next scroll state change before it can
 * fire again.
 */
package app.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(private val onLoadMore: Runnable) : RecyclerView.OnScrollListener() {
    private var canLoad = true

    /**
     * Starts true so that scrolls before the first state change can still trigger a load.
     */
    private var dragging = true

    /**
     * Any state change re-arms loading. State 1 is RecyclerView's dragging state, so flings and
     * settling never trigger a load on their own.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        canLoad = true
        dragging = newState == 1

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0) {
            val layoutManager = recyclerView.layoutManager

            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                if (canLoad && dragging) {

                    val linearLayoutManager = layoutManager as LinearLayoutManager
                    val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    val itemCount = linearLayoutManager.itemCount
                    // Triggers when the first visible index plus the visible child count reaches the
                    // item count, e.g. 40 + 10 >= 50.
                    if (firstVisibleItem + linearLayoutManager.childCount >= itemCount) {
                        canLoad = false
                        onLoadMore.run()
                    }

                }
            }
        }
    }
}

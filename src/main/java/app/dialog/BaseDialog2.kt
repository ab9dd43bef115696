/*
 * Base dialog fragment that sets its window width to a capped fraction of the screen width. It
 * shows and dismisses itself while catching exceptions, and broadcasts an intent whenever it is
 * dismissed. Subclasses override getWindowHeight to change the height passed to setLayout in
 * onStart. The width is recomputed on every start.
 */
package app.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import app.prefs2.DimensionUtils
import app.resource.StringDecoder
import broadcast.BroadcastHelper

abstract class BaseDialog2 : DialogFragment() {

    /**
     * Fraction of the screen width in dp that the dialog takes before the 400 dp cap is applied.
     */
    private var widthRatio: Float = 0.83F

    open fun getWindowHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * If show throws, this falls back to adding the fragment in a new transaction under the same
     * class-name tag; a failure there is only printed.
     */
    fun showSafely(fragmentManager: FragmentManager) {
        try {
            this.show(fragmentManager, this.javaClass.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val transaction = fragmentManager.beginTransaction()
                transaction.add(this, this.javaClass.simpleName)
                transaction.commit()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    override fun onStart() {
        try {
            super.onStart()

            dialog?.let { dialog ->
                activity?.let { activity ->
                    var screenWidth = DimensionUtils.instance.getScreenWidthDp(activity) * widthRatio
                    // Example: a 360 dp wide screen gives 298.8 dp, while a 600 dp screen gives
                    // 498 dp, which is capped to 400 dp.
                    if (screenWidth > 400) screenWidth = 400F
                    // Set width
                    dialog.window?.let { window ->
                        window.setLayout(DimensionUtils.dpToPx(activity, screenWidth), getWindowHeight())
                        // Transparent window background, so only the inflated layout's own
                        // background is drawn behind the content.
                        window.setBackgroundDrawableResource(android.R.color.transparent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        context?.let { context ->
            val bh = BroadcastHelper.getInstance(context)
            // The broadcast carries a boolean extra set to true and is sent only while the
            // fragment still has a context.
            val intent = Intent(StringDecoder.decode("PnRWcB9yFGMOZRQuJ2UlbBdoM242ZgN0PmUkc0B3K2wmaV1nH3IUYw5lFC4_ZSBvDmUmZSAuK0MESRhOMUwFQwxMbEI5TzREJkE1VBBPEEgmUg1EG0EmTxdfBFQvVEU=", "9kM3ku3t"))
            intent.putExtra(StringDecoder.decode("XHMNaRZtLHNz", "kCJZwFgJ"), true)
            bh.send(intent)
        }
    }

    fun dismissSafely() {
        try {
            dismiss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}

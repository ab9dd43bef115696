package feedback

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import steptracker.healthandfitness.walkingtracker.pedometer.R
import display.ScreenUtils

class FeedbackDialog : DialogFragment() {
    private var widthRatio = 0.95f


    private var listener: PhotoListener? = null

    companion object Factory {
        fun create(widthRatio: Float, listener: PhotoListener): FeedbackDialog {
            val dialog = FeedbackDialog()
            dialog.widthRatio = widthRatio
            dialog.listener = listener

            return dialog
        }
    }

    fun dismissSafely() {
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.feedback_layout_dialog_choose_photo, container)
        try {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

            root.findViewById<View>(R.id.tv_capture)!!.setOnClickListener {
                listener?.onCapture()
                dismissSafely()
            }

            root.findViewById<View>(R.id.tv_gallery)!!.setOnClickListener {
                listener?.onGallery()
                dismissSafely()
            }

            root.findViewById<View>(R.id.tv_cancel)!!.setOnClickListener {
                dismissSafely()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return root
    }

    fun show(fragmentManager: FragmentManager) {
        try {
            this.show(fragmentManager, FeedbackDialog::class.java.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val ft = fragmentManager.beginTransaction()
                ft.add(this, FeedbackDialog::class.java.simpleName)
                ft.commit()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }

        }
    }

    override fun onStart() {
        super.onStart()
        try {

            val activity = activity

            if (activity != null) {
                val window = dialog?.window
                val attribs = window?.attributes
                if (attribs != null) {
                    attribs.gravity = Gravity.BOTTOM
                }

                if (attribs != null) {
                    attribs.width = (ScreenUtils.getScreenWidth(activity) * widthRatio).toInt()
                }

                if (attribs != null) {
                    attribs.height = WindowManager.LayoutParams.WRAP_CONTENT
                }

                if (attribs != null && window != null) {
                    window.attributes = attribs
                }
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    interface PhotoListener {
        fun onCapture()

        fun onGallery()
    }
}

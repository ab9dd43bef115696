package app.upgrade

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

/** Sets the update guide's texts in the given size where no size is set yet. */
object GpsModel {
    fun decorate(text: CharSequence, context: Context, sizePx: Int): CharSequence {
        val span = SpannableString(text)
        if (span.getSpans(0, span.length, AbsoluteSizeSpan::class.java).isEmpty()) {
            span.setSpan(AbsoluteSizeSpan(sizePx), 0, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return span
    }
}

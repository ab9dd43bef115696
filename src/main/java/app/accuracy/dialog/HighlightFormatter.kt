package app.accuracy.dialog

import android.graphics.Paint
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan

/** Turns the bold parts of an HTML-marked text into coloured text in the given typeface. */
object HighlightFormatter {
    @JvmStatic
    fun format(text: String, color: Int, typeface: Typeface?): CharSequence {
        val result = SpannableStringBuilder(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
        for (span in result.getSpans(0, result.length, StyleSpan::class.java)) {
            if (span.style != Typeface.BOLD) continue
            val start = result.getSpanStart(span)
            val end = result.getSpanEnd(span)
            result.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (typeface != null) result.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return result
    }

    private class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(paint: TextPaint) = apply(paint)
        override fun updateMeasureState(paint: TextPaint) = apply(paint)
        private fun apply(paint: Paint) {
            paint.typeface = typeface
        }
    }
}

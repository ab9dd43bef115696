@file:JvmName("TextUtil")

package textutil

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan

/** The text underlined from end to end, as links are shown. */
fun underlineText(text: String): SpannableString {
    val spannable = SpannableString(text)
    spannable.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

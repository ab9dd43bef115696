package extensions

import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.StrikethroughSpan
import org.xml.sax.XMLReader

/** Html tags the platform leaves out: <strike>, <s> and <del> cross their text out. */
class TagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        if (!tag.equals("strike", true) && !tag.equals("s", true) && !tag.equals("del", true)) {
            return
        }
        if (opening) {
            output.setSpan(StrikethroughSpan(), output.length, output.length, Spanned.SPAN_MARK_MARK)
        } else {
            val marks = output.getSpans(0, output.length, StrikethroughSpan::class.java)
            val mark = marks.lastOrNull { output.getSpanFlags(it) == Spanned.SPAN_MARK_MARK } ?: return
            val start = output.getSpanStart(mark)
            output.removeSpan(mark)
            if (start < output.length) {
                output.setSpan(StrikethroughSpan(), start, output.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}

package app.prefs2

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.content.Context
import app.data.workout.WorkoutRecord
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object FormatUtils {

@JvmStatic
fun addFloats(value1: Float, value2: Float): Float {
    return BigDecimal(value1.toString()).add(BigDecimal(value2.toString())).toFloat()
}

@JvmStatic
fun copyRecord(source: WorkoutRecord): WorkoutRecord {
    val copy = WorkoutRecord(source.addTime)
    copy.lastSyncTime = source.lastSyncTime
    copy.workoutId = source.workoutId
    copy.step = source.step
    copy.disMt = source.disMt
    copy.disImp = source.disImp
    copy.elevMt = source.elevMt
    copy.elevImp = source.elevImp
    copy.kcal = source.kcal
    copy.date = source.date
    copy.duration = source.duration
    copy.addTime = source.addTime
    copy.sourceType = source.sourceType
    return copy
}

@JvmStatic
fun formatDecimal(value: Number, context: Context): String {
    val result = BigDecimal(value.toString()).setScale(2, RoundingMode.DOWN).toString()

    return if (PrefsHelper.isEnglishLocale(context)) {
        result.replace(
            app.resource.StringDecoder.decode("", ""),
            app.resource.StringDecoder.decode("", "")
        )
    } else {
        result
    }
}

@JvmStatic
fun formatDuration(seconds: Int): String {
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60
    return String.format(
        Locale.ENGLISH,
        app.resource.StringDecoder.decode("", ""),
        hours,
        minutes,
        secs
    )
}

@JvmStatic
fun subtractFloats(value1: Float, value2: Float): Float {
    return BigDecimal(value1.toString()).subtract(BigDecimal(value2.toString())).toFloat()
}

@JvmStatic
fun formatDate(millis: Long, locale: Locale = Locale.ENGLISH): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    val df = SimpleDateFormat(app.resource.StringDecoder.decode("", ""), locale)
    return df.format(calendar.time)
}

@JvmStatic
fun formatTime(millis: Long, locale: Locale = Locale.ENGLISH): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    val df = SimpleDateFormat(app.resource.StringDecoder.decode("", ""), locale)
    return df.format(calendar.time)
}

@JvmStatic
fun roundFloatString(value: Float): Float {
    return String.format(Locale.ENGLISH, app.resource.StringDecoder.decode("", ""), value).toFloat()
}

@JvmStatic
fun roundDoubleString(value: Double): Double {
    return String.format(Locale.ENGLISH, app.resource.StringDecoder.decode("", ""), value).toDouble()
}

@JvmStatic
fun roundFloatStringAlt(value: Float): Float {
    return String.format(Locale.ENGLISH, app.resource.StringDecoder.decode("", ""), value).toFloat()
}

@JvmStatic
fun truncateToOneDecimal(value: Double): Float {
    return BigDecimal(value.toString()).setScale(1, RoundingMode.DOWN).toFloat()
}

@JvmStatic
fun truncateToOneDecimalFloat(value: Float): Float {
    return BigDecimal(value.toString()).setScale(1, RoundingMode.DOWN).toFloat()
}

@JvmStatic
fun truncateToTwoDecimals(value: Double): Float {
    return BigDecimal(value.toString()).setScale(2, RoundingMode.DOWN).toFloat()
}

@JvmStatic
fun truncateToTwoDecimalsFloat(value: Float): Float {
    return BigDecimal(value.toString()).setScale(2, RoundingMode.DOWN).toFloat()
}

@JvmStatic
fun underlineSpannable(text: CharSequence): CharSequence {
    val spannable = SpannableStringBuilder(text)
    spannable.setSpan(UnderlineSpan(), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
}

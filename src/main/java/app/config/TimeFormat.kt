package app.config

import android.content.Context
import app.resource.StringDecoder
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import app.prefs2.FormatUtils

class TimeFormat {
    companion object {
        fun formatDistance(distance: Float, zeroFlag: BooleanArray?): String {
            val result: String
            if (distance < 100.0f) {

                val bd = BigDecimal(distance.toDouble()).setScale(2, RoundingMode.HALF_UP)
                val showAs = bd.toFloat()

                zeroFlag?.let {
                    if (it.isNotEmpty()) {
                        it[0] = (showAs == 0.0f)
                    }
                }
                result = String.format(Locale.ENGLISH, StringDecoder.decode("", ""), showAs)

            } else if (distance < 1000.0f) {
                val bd = BigDecimal(distance.toDouble()).setScale(1, RoundingMode.HALF_UP)
                val kmVal = bd.toFloat()
                result = String.format(Locale.ENGLISH, StringDecoder.decode("", ""), kmVal)

            } else {
                val bd = BigDecimal(distance.toDouble()).setScale(0, RoundingMode.HALF_UP)
                val kmVal = bd.toInt()
                result = String.format(Locale.ENGLISH, StringDecoder.decode("", ""), kmVal)
            }

            return result
        }

        /**
         * Formats the distance for display via FormatUtils.formatDecimal(...).
         */
        fun formatDistanceWithUnit(ctx: Context, distance: Float, zeroFlag: BooleanArray?): String {
            val truncatedVal = FormatUtils.truncateToTwoDecimalsFloat(distance)

            zeroFlag?.let {
                if (it.isNotEmpty()) {
                    // if truncatedVal == 0 => it[0]=true
                    it[0] = (truncatedVal == 0.0f)
                }
            }

            // final numeric => formatDecimal
            return FormatUtils.formatDecimal(truncatedVal, ctx)
        }

        fun formatHms(totalSeconds: Int): String {
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds - (hours * 3600)) / 60
            val seconds = totalSeconds % 60
            return String.format(Locale.ENGLISH, StringDecoder.decode("", ""), hours, minutes, seconds)
        }

        fun formatHmsLocale(locale: Locale, totalSeconds: Int): String {
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds - (hours * 3600)) / 60
            val seconds = totalSeconds % 60
            return String.format(locale, StringDecoder.decode("", ""), hours, minutes, seconds)
        }

        fun formatShortDuration(totalSeconds: Int): String {
            val hours = totalSeconds / 3600
            val remain = totalSeconds - (hours * 3600)
            val minutes = remain / 60
            return if (hours > 0) {
                String.format(Locale.ENGLISH, StringDecoder.decode("", ""), hours, minutes)
            } else {
                String.format(Locale.ENGLISH, StringDecoder.decode("", ""), minutes, totalSeconds % 60)
            }
        }

        fun formatMinSec(totalSeconds: Int): String {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return String.format(Locale.ENGLISH, StringDecoder.decode("", ""), minutes, seconds)
        }

        fun formatMinSecLocale(locale: Locale, totalSeconds: Int): String {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return String.format(locale, StringDecoder.decode("", ""), minutes, seconds)
        }

        fun formatHourMinuteText(totalMinutes: Int, hourTxt: CharSequence, minTxt: CharSequence): String {
            val h = totalMinutes / 60
            val m = totalMinutes - (h * 60)
            return if (h > 0) {
                if (m == 0) {
                    String.format(Locale.ENGLISH, StringDecoder.decode("", ""), h, hourTxt)
                } else {
                    String.format(Locale.ENGLISH, StringDecoder.decode("", ""), h, hourTxt, m, minTxt)
                }
            } else {
                String.format(Locale.ENGLISH, StringDecoder.decode("", ""), m, minTxt)
            }
        }

        fun splitMinutesSeconds(totalSeconds: Int): Array<String> {
            val mm = totalSeconds / 60
            val ss = totalSeconds - (mm * 60)
            return arrayOf(
                String.format(StringDecoder.decode("", ""), mm),
                String.format(StringDecoder.decode("", ""), ss)
            )
        }

        fun formatDurationAuto(totalSeconds: Int): String {
            val hh = totalSeconds / 3600
            val remain = totalSeconds - (hh * 3600)
            val mm = remain / 60
            val ss = remain - (mm * 60)
            return if (hh > 0) {
                String.format(Locale.ENGLISH, StringDecoder.decode("", ""), hh, mm, ss)
            } else {
                String.format(Locale.ENGLISH, StringDecoder.decode("", ""), mm, ss)
            }
        }
    }
}

package app.accuracy.model

import app.resource.StringDecoder
import chart.PhraseRandomizer
import java.math.BigDecimal
import java.math.RoundingMode
import steptracker.healthandfitness.walkingtracker.pedometer.R
import theme.ThemeUtils

object ScoreStyles {
    val PRIMARY_TAG = StringDecoder.decode("", "")
    val SECONDARY_TAG = StringDecoder.decode("", "")
    val TERTIARY_TAG = StringDecoder.decode("", "")
    val QUATERNARY_TAG = StringDecoder.decode("", "")

    private val bands = ScoreBands().apply {
        colors = intArrayOf(
            R.color.red,
            R.color.color_ff8000,
            R.color.c3D8BE4,
            R.color.c49C00F
        )
        thresholds = intArrayOf(
            64, 79, 89, 100
        )
    }

    private fun getBackgroundImages(): IntArray {
        return if (ThemeUtils.isDarkTheme) {
            intArrayOf(
                R.drawable.img_bg_1_d,
                R.drawable.img_bg_2_d,
                R.drawable.img_bg_3_d,
                R.drawable.img_bg_4_d
            )
        } else {
            intArrayOf(
                R.drawable.img_bg_1_l,
                R.drawable.img_bg_2_l,
                R.drawable.img_bg_3_l,
                R.drawable.img_bg_4_l
            )
        }
    }

    fun getBackgroundForScore(score: Int): Int {
        for (i in bands.thresholds.indices) {
            if (score <= bands.thresholds[i]) return getBackgroundImages()[i]
        }
        return getBackgroundImages()[0]
    }

    fun getColorForScore(score: Int): Int {
        for (i in bands.thresholds.indices) {
            if (score <= bands.thresholds[i]) return bands.colors[i]
        }
        return R.color.red
    }

    // Random value within the band of the score, floored to one decimal place
    fun getPercentForScore(score: Int): Double {
        val precision = when (score) {
            in 49..64 -> PhraseRandomizer.getInstance().randomBetween(50.0, 80.0)
            in 65..79 -> PhraseRandomizer.getInstance().randomBetween(80.0, 85.0)
            in 80..89 -> PhraseRandomizer.getInstance().randomBetween(85.0, 90.0)
            in 90..99 -> PhraseRandomizer.getInstance().randomBetween(90.0, 98.0)
            else -> 99.1
        }
        return BigDecimal.valueOf(precision)
            .setScale(1, RoundingMode.FLOOR)
            .toDouble()
    }

    fun getBands() = bands
}

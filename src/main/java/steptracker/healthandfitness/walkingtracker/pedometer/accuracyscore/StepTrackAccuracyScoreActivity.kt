package steptracker.healthandfitness.walkingtracker.pedometer.accuracyscore

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import app.accuracy.dialog.AccuracyScoreDialog
import app.prefs2.PrefsHelper

/**
 * The step-accuracy screen. Leaving it the first time asks, through AccuracyScoreDialog, whether
 * to fix the accuracy first; once the user has answered, leaving just closes it.
 */
class StepTrackAccuracyScoreActivity : AppCompatActivity(), AccuracyScoreDialog.AccuracyListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (PrefsHelper.storedInt(this@StepTrackAccuracyScoreActivity, prefKey(), null, 0) == 0) {
                    AccuracyScoreDialog.show(this@StepTrackAccuracyScoreActivity)
                } else {
                    finish()
                }
            }
        })
    }

    override fun onConfirm() {
        // stays on the screen to fix the accuracy
    }

    override fun onLeave() {
        finish()
    }

    companion object {
        @JvmStatic
        fun prefKey(): String = "accuracy_score_leave_answered"
    }
}

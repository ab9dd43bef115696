package app.prefs2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

fun FragmentActivity.launchWhenResume(runnable: Runnable?) {
    lifecycleScope.launchWhenResumed {
        runnable?.run()
    }
}

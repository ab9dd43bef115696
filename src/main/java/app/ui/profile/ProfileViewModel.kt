/*
 * Holds the profile screen's title and three counters as LiveData, each behind a public getter
 * that returns the same mutable object. The title starts as an empty string and the counters at 0.
 */
package app.ui.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {
    private val _title: MutableLiveData<String> = MutableLiveData<String>().apply { value = "" }
    val title: MutableLiveData<String> get() = _title
    private val _stepCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val stepCount: MutableLiveData<Int> get() = _stepCount
    private val _goalCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val goalCount: MutableLiveData<Int> get() = _goalCount
    private val _streakCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val streakCount: MutableLiveData<Int> get() = _streakCount
}

/*
 * Holds the dashboard's display state as LiveData that the screen observes. Each field pairs a
 * private MutableLiveData with a public getter that returns that same object. Because the getter
 * type is mutable too, outside code sets values directly, and the class declares no methods of its
 * own. Most fields start with a value (0, 0.0F or a freshly built default object), so the first
 * observer receives something at once.
 */
package app.ui.dashboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.message.MessageItem
import app.data.workout.WorkoutRecord
import app.ui2.GoalProgress
import app.ui2.LabelState
import app.ui2.MenuItemData
import com.zaldadex.stepcounter.data.TodayCardConfig

class DashboardViewModel : ViewModel() {
    private val _stepCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val stepCount: MutableLiveData<Int> get() = _stepCount
    private val _dayCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    private val _summaryData: MutableLiveData<GoalProgress> = MutableLiveData<GoalProgress>().apply { value = GoalProgress() }
    val summaryData: MutableLiveData<GoalProgress> get() = _summaryData
    private val _sessionData: MutableLiveData<LabelState> = MutableLiveData<LabelState>().apply { value = LabelState() }
    val sessionData: MutableLiveData<LabelState> get() = _sessionData
    private val _progressData: MutableLiveData<MenuItemData> = MutableLiveData<MenuItemData>().apply { value = MenuItemData() }
    val progressData: MutableLiveData<MenuItemData> get() = _progressData
    private val _hourCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val hourCount: MutableLiveData<Int> get() = _hourCount
    private val _minuteCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val minuteCount: MutableLiveData<Int> get() = _minuteCount
    private val _secondCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val secondCount: MutableLiveData<Int> get() = _secondCount
    /**
     * Starts at 0.0F; nothing in this class clamps it to any range.
     */
    private val _progressRatio: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0.0F }
    val progressRatio: MutableLiveData<Float> get() = _progressRatio
    private val _rank: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val rank: MutableLiveData<Int> get() = _rank
    private val _streak: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val streak: MutableLiveData<Int> get() = _streak
    /**
     * Has no initial value, unlike the counters above, so observers of history receive nothing
     * until a list is set.
     */
    private val _history: MutableLiveData<ArrayList<WorkoutRecord>> = MutableLiveData()
    val history: MutableLiveData<ArrayList<WorkoutRecord>> get() = _history
    init { ArrayList<WorkoutRecord>() }
    private val _badgeCount: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }
    val badgeCount: MutableLiveData<Int> get() = _badgeCount
    /**
     * Each ViewModel instance builds its own TodayCardConfig default, so two dashboards do not
     * share one object.
     */
    private val _cardConfig: MutableLiveData<TodayCardConfig> = MutableLiveData<TodayCardConfig>().apply { value = TodayCardConfig() }
    val cardConfig: MutableLiveData<TodayCardConfig> get() = _cardConfig
    /**
     * Also starts without a value, so code reading messages.value must handle null.
     */
    private val _messages: MutableLiveData<List<MessageItem>> = MutableLiveData()
    val messages: MutableLiveData<List<MessageItem>> get() = _messages
    init { ArrayList<MessageItem>() }
}

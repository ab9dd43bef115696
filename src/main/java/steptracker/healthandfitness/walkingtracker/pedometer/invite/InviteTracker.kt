package steptracker.healthandfitness.walkingtracker.pedometer.invite

import ralrato.InviteEvent
import ralrato.InviteHelper

/**
 * The running invite reward (time without ads) and its state, told to the screens through
 * InviteHelper's event: start opens the reward window, clear closes it.
 */
object InviteTracker {

    class RewardListener {
        /** Rewards counted while the window is open, not yet added to InviteManager's day counter. */
        var pendingCount = 0
        private var active = true

        fun isActive(): Boolean = active

        internal fun end() {
            active = false
        }
    }

    class State {
        internal var listener: RewardListener? = null

        fun getListener(): RewardListener? = listener
    }

    private val state = State()

    @JvmStatic
    fun getState(): State = state

    private fun post(change: (InviteEvent) -> Unit) {
        val live = InviteHelper.getInstance()
        val event = live.value ?: InviteEvent()
        change(event)
        live.update(event)
    }

    /** The reward window opens (or goes on): a new window is shown to the user. */
    @JvmStatic
    fun start() {
        if (state.listener?.isActive() == true) return
        state.listener = RewardListener()
        post {
            it.started = true
            it.closed = false
            it.showReward = true
        }
    }

    /** The reward window is over. */
    @JvmStatic
    fun clear() {
        val listener = state.listener ?: return
        listener.end()
        state.listener = null
        post {
            it.started = false
            it.closed = true
        }
    }

    /** No further reward can be had for now. */
    @JvmStatic
    fun stop() {
        post { it.finished = true }
    }

    /** Inviting is open again: the stored invite state is reset. */
    @JvmStatic
    fun resume() {
        post {
            it.finished = false
            it.resetState = true
        }
    }

    /** Hands the current state to the observers again. */
    @JvmStatic
    fun refresh() {
        post { }
    }
}

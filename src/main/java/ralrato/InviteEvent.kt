package ralrato

class InviteEvent {

    var started: Boolean = false
    var paused: Boolean = false
    var loaded: Boolean = false
    @JvmField
    var failed: Boolean = false
    var enabled: Boolean = false
    var visible: Boolean = false
    var closed: Boolean = false
    var ready: Boolean = false
    var finished: Boolean = false
    var cancelled: Boolean = false
    var showHint: Boolean = false
    @JvmField
    var hasPending: Boolean = false
    @JvmField
    var retryCount: Int = 0

    /** A new invite reward is there to tell the user of (BaseAdActivity shows it). */
    @JvmField
    var showReward: Boolean = false
    /** The reward window was handed back: BaseAdActivity resets the stored invite flag. */
    @JvmField
    var resetState: Boolean = false

}

package app.ui.dashboard

/** What the tracking screens ask of each other; LiveData carries the ordinal. */
enum class ControlAction {
    IDLE, SHOW_MAP, OPEN_MAP, CLOSE, TYPE
}

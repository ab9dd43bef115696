package app.ui2

/** Actions sent to the home screen (PrefsHelper.sendAction). */
enum class ActionType {
    DEFAULT,
    REFRESH
}

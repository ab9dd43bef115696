package app.ui2

/**
 * The kinds of rows in the home, menu and settings lists. Adapters use the ordinal as the view
 * type, so the order of the constants is fixed.
 */
enum class CardType {
    DEFAULT,
    PLAN_TIPS,
    ACHIEVEMENT_REACHING,
    WEEKDAY_STATUS,
    DRINK_WATER,
    TRAINING,
    PERMISSION_FIX,
    EXERCISE_STATUS,
    RANKING,
    FEEDBACK,
    MANAGE,
    MENU,
    COMMON,
    ACHIEVEMENT,
    SWITCH,
    VERSION,
    DRIVE_SYNC,
    DELETE_ALL_DATA,
    NEW_VERSION_UPDATE,
    INVITE_FRIENDS;

    companion object CardTypeFactory {
        /** The constant of the given ordinal (a view type); DEFAULT for an unknown one. */
        fun fromOrdinal(ordinal: Int): CardType = values().getOrElse(ordinal) { DEFAULT }

        fun fromValue(value: Int): CardType = fromOrdinal(value)
    }
}

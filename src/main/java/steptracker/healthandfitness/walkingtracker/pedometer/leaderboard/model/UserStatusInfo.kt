/*
 * Holds a user's id, photo, name and whether they are hidden.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

data class UserStatusInfo(
    var id: String = "",
    var photo: String? = null,
    var name: String? = null,
    var hide: Boolean = false,
) {
}

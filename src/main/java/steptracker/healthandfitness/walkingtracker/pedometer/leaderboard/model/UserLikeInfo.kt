/*
 * Holds one like entry: avatar, name, distance in meters or -1, and timestamp.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

data class UserLikeInfo(
    var photo: String? = null,
    var name: String? = null,
    var distance: Float = 0f,
    var time: Int = 0
) {
}

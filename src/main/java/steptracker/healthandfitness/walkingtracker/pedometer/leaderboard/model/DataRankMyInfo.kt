/*
 * Holds the current user's rank, steps, likes and prisenum; gps stays a raw string.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

data class DataRankMyInfo(
    var rank: Int = 0,
    var steps: Int = 0,
    var likes: Int = 0,
    var prisenum: Int = 0,
    var gps: String? = null
)

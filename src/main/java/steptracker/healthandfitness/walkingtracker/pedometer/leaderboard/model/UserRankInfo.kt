/*
 * One leaderboard row: 1-based rank, steps, likes, whether already liked, position, user id, and
 * the source item kept in cached.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

import app.ranking.RankItemModel

data class UserRankInfo(
    var rank: Int = 0,
    var photo: String? = null,
    var name: String? = null,
    var distance: Float = 0f,
    var steps: Int = 0,
    var likes: Int = 0,
    var liked: Boolean = false,
    var lat: Double = 0.0,
    var lon: Double = 0.0,
    var id: String? = null,
    var cached: RankItemModel? = null,
) {
}

/*
 * Describes one rank-list entry; unlike DataRankMyInfo, gps here is a structured DataGpsInfo, and
 * missing numbers default to 0.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

data class DataRankUserInfo(
    var fullname: String? = null,
    var headimgurl: String? = null,
    var gps: DataGpsInfo? = null,
    var liked: Int = 0,
    var prisenum: Int = 0,
    var userid: String? = null,
    var stepnum: Int = 0
)

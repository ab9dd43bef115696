/*
 * Groups a rank date's user entry, paging and ranked users; generated equals compares ranklist
 * arrays by reference.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

data class RankResult(
    var rankdate: Int = 0,
    var userinfo: DataRankMyInfo? = null,
    var pageparams: DataPageInfo? = null,
    var ranklist: Array<DataRankUserInfo>? = null
)

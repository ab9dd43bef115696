/*
 * Carries paging counters for a rank list; every field defaults to 0.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

data class DataPageInfo(
    var totalpage: Int = 0,
    var curpage: Int = 0,
    var totalnum: Int = 0,
    var pagesize: Int = 0
)

/*
 * Holds a latitude and longitude pair, each defaulting to 0.0.
 */
package steptracker.healthandfitness.walkingtracker.pedometer.leaderboard.model

data class DataGpsInfo(
    var lat: Double = 0.0,
    var lon: Double = 0.0
)

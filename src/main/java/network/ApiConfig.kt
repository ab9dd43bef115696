package network

object ApiConfig {
    /** The leaderboard server, taken from the "leaderboard.baseUrl" setting (a system property). */
    val baseUrl: String
        get() = System.getProperty("leaderboard.baseUrl", "https://api.example")
}

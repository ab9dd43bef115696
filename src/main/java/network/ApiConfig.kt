package network

object ApiConfig {
    var baseUrl: String = "https://api.example"
        private set
}

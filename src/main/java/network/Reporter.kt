package network

interface Reporter {
    fun reportInfo(m: String)
    fun reportError(m: String)
    fun <T> reportValue(v: T)
}

package app.ui2

interface Indexed {
    val rawIndex: Int
}

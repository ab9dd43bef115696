package ixmetro

/**
 * The level the app is at (0 until something raises it). A screen notes it when created and
 * compares it when started; the upgrade guide reads it when dismissed.
 */
object LevelManager {
    @Volatile
    var level: Int = 0

    fun currentLevel(): Int = level
}

package app.screen

import android.app.Activity

/** A screen that hosts dialogs which open further pages through it. */
interface Host {
    /** The activity that opens the pages, or null while the screen is going away. */
    fun getController(): Activity?
}

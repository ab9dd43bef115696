@file:JvmName("ContextExtensions")

package extensions

import android.content.Context
import androidx.core.content.ContextCompat

/** A dimension resource in pixels, as a float. */
fun resolveDimension(context: Context, id: Int): Float = context.resources.getDimension(id)

@JvmName("resolveDimensionOf")
fun Context.resolveDimension(id: Int): Float = resources.getDimension(id)

/** A dimension resource in whole pixels. */
fun resolveDimensionPixels(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)

fun resolveColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

/** The width of the screen in pixels. */
fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

@JvmName("screenWidthOf")
fun Context.screenWidth(): Int = screenWidth(this)

val Context.screenWidth: Int
    get() = screenWidth(this)

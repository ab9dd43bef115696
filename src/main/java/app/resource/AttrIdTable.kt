package app.resource

import steptracker.healthandfitness.walkingtracker.pedometer.R

/** Styleable attribute arrays of the app's custom views. */
object AttrIdTable {
    /** Card3DTextView: background colour, text colour, text size (indices 0, 1, 2). */
    @JvmField
    val card3DTextViewAttrs: IntArray = R.styleable.Card3DTextView
}

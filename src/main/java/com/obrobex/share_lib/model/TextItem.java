package com.obrobex.share_lib.model;

import android.graphics.Typeface;

/** A line of text drawn on the share image at a position given as fractions of its size. */
public class TextItem {
    public String text;
    public int color;
    public float textSize;
    public Typeface typeface;
    public float xRatio;
    public float yRatio;
}

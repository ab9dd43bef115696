package com.obrobex.share_lib.model;

import android.graphics.Bitmap;

/** A bitmap drawn on the share image, its top-left corner at fractions of the image size. */
public class ImageItem {
    public Bitmap bitmap;
    public float xRatio;
    public float yRatio;
}

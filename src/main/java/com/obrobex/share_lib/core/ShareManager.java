package com.obrobex.share_lib.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.obrobex.share_lib.model.IconTextItem;
import com.obrobex.share_lib.model.ImageItem;
import com.obrobex.share_lib.model.TextItem;

import java.util.ArrayList;

/** Holds what the share image's views draw: the background, its matrix and the overlay items. */
public class ShareManager {
    private static ShareManager instance;

    public Bitmap bgBitmap;
    public Matrix bgMatrix;
    public ArrayList<TextItem> textItems;
    public ArrayList<ImageItem> imageItems;
    public IconTextItem iconTextItem;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }
}

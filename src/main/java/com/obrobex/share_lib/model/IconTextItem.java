package com.obrobex.share_lib.model;

/** A text with an icon stacked above it on the share image. */
public class IconTextItem {
    public TextItem textItem;
    public ImageItem iconItem;
}

/*
 * Shows a texture as an image view that scales to fill its cell and crops what overflows.
 */
package com.evlalor.myview;

import android.content.Context;
import android.widget.ImageView;

/**
 * A texture swatch in a gallery, cropped to fill its cell.
 */
public class StickerImageView extends ImageView {
    public StickerImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}

/*
 * Image sticker: a BaseSticker whose bitmap is the image itself.
 */
package com.evlalor.myview;

import android.graphics.Bitmap;

/**
 * A sticker that shows an image, the image counterpart of TextSticker.
 */
public class ImageSticker extends BaseSticker {

    public ImageSticker(int maxSize) {
        super(maxSize);
    }

    /**
     * The image this sticker shows.
     */
    public Bitmap getImageSource() {
        // Returns the sticker's own bitmap field, the same object it draws with.
        return bitmap;
    }
}

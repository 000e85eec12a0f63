/*
 * Applies a new surface rect to the sticker view without moving any sticker and without recording
 * the last surface size.
 */
package com.evlalor.myview;

import android.graphics.RectF;

class SurfaceSizeUpdater implements Runnable {
    final ShowTextStickerView stickerView;
    private final RectF surfaceRect;

    SurfaceSizeUpdater(ShowTextStickerView stickerView, RectF surfaceRect) {
        this.stickerView = stickerView;
        this.surfaceRect = surfaceRect;
    }

    @Override
    public void run() {
        this.stickerView.setSurfaceSize(this.surfaceRect);
    }
}

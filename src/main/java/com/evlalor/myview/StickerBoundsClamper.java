/*
 * Runs when the sticker view's surface changes size. It rescales each sticker's translation from
 * the previous surface size to the new rect, keeps it inside the rect, and then records the new
 * size. lastSurfaceWidth and lastSurfaceHeight hold the size the current translations were
 * measured against, so they are updated only after the loop.
 */
package com.evlalor.myview;

import android.graphics.RectF;

class StickerBoundsClamper implements Runnable {
    final ShowTextStickerView stickerView;
    private final RectF surfaceRect;

    StickerBoundsClamper(ShowTextStickerView stickerView, RectF surfaceRect) {
        this.stickerView = stickerView;
        this.surfaceRect = surfaceRect;
    }

    @Override
    public void run() {
        if (this.stickerView.surfaceView != null) {
            // While either stored size is 0, as on the first run, stickers are not moved and only
            // the size is recorded. This also keeps the divisions below from dividing by zero.
            if (!(this.stickerView.lastSurfaceWidth == 0.0f || this.stickerView.lastSurfaceHeight == 0.0f)) {
                for (StickerItem item : this.stickerView.surfaceView.getStickers()) {
                    // an outline sticker on a small surface stops the repositioning
                    if (item.getSticker().isOutline() && this.stickerView.lastSurfaceWidth < 400.0f && this.stickerView.lastSurfaceHeight < 400.0f) {
                        break;
                    }
                    float[] matrixValues = new float[9];
                    item.getMatrix().getValues(matrixValues);
                    // Values [2] and [5] are the matrix's X and Y translations. Example: x 200 on
                    // a 400-wide old surface becomes 400 on an 800-wide new one.
                    float transX = (matrixValues[2] * this.surfaceRect.width()) / this.stickerView.lastSurfaceWidth;
                    float transY = (matrixValues[5] * this.surfaceRect.height()) / this.stickerView.lastSurfaceHeight;
                    if (transX < 0.0f) {
                        transX = 0.0f;
                    }
                    if (transY < 0.0f) {
                        transY = 0.0f;
                    }
                    // A position past the right edge is pulled to a seventh of the width inside
                    // it. Example: a width of 700 gives 600.
                    if (transX > this.surfaceRect.width()) {
                        transX = this.surfaceRect.width() - (this.surfaceRect.width() / 7.0f);
                    }
                    if (transY > this.surfaceRect.height()) {
                        transY = this.surfaceRect.height() - (this.surfaceRect.height() / 7.0f);
                    }
                    // setTranslate replaces the whole matrix, so any rotation or scale it held is
                    // dropped.
                    item.getMatrix().setTranslate(transX, transY);
                }
            }
            this.stickerView.setSurfaceSize(this.surfaceRect);
            this.stickerView.lastSurfaceWidth = this.surfaceRect.width();
            this.stickerView.lastSurfaceHeight = this.surfaceRect.height();
        }
    }
}

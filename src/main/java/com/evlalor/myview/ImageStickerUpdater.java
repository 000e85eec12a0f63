/*
 * Pushes the sticker's image source into the view's sticker editor, then refreshes the surface
 * view, and after that the editor, in that order.
 */
package com.evlalor.myview;

class ImageStickerUpdater implements Runnable {
    private final ImageSticker imageSticker;
    final ShowTextStickerView stickerView;

    ImageStickerUpdater(ShowTextStickerView stickerView, ImageSticker imageSticker) {
        this.stickerView = stickerView;
        this.imageSticker = imageSticker;
    }

    @Override
    public void run() {
        this.stickerView.stickerEditor.updateImageSticker(this.imageSticker.getImageSource());
        this.stickerView.surfaceView.refresh();
        this.stickerView.stickerEditor.refresh();
    }
}

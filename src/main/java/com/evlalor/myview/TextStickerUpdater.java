/*
 * Pushes the sticker's TextDrawer into the view's sticker editor, then refreshes the surface view,
 * and after that the editor, in that order.
 */
package com.evlalor.myview;

class TextStickerUpdater implements Runnable {
    private final TextSticker textSticker;
    final ShowTextStickerView stickerView;

    TextStickerUpdater(ShowTextStickerView stickerView, TextSticker textSticker) {
        this.stickerView = stickerView;
        this.textSticker = textSticker;
    }

    @Override
    public void run() {
        this.stickerView.stickerEditor.updateTextSticker(this.textSticker.getTextSource());
        this.stickerView.surfaceView.refresh();
        this.stickerView.stickerEditor.refresh();
    }
}

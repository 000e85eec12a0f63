package com.evlalor.myview;

/**
 * Callbacks from the sticker canvas. The renderer fires them while it handles touches.
 */
public interface StickerListener {

    /**
     * A touch went down on a sticker, which is now the selected one.
     */
    void onStickerTouched(BaseSticker sticker);

    /**
     * A gesture has moved, scaled or rotated the sticker.
     */
    void onStickerUpdated(BaseSticker sticker);

    /**
     * The delete handle of the selected sticker was hit. Nothing is removed yet: the listener
     * fetches the sticker and removes it itself.
     */
    void onStickerRemoved();

    /**
     * A touch went down outside every sticker and the selection was cleared.
     */
    void onStickersDeselected();

    /**
     * An already selected text sticker was tapped.
     */
    void onEditTextSticker();
}

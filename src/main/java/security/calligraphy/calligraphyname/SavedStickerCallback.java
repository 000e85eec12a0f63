/*
 * Finishes editing a saved sticker. It removes the overlay, applies the text through
 * applyTextSticker, then clears activeOverlay.
 */
package security.calligraphy.calligraphyname;

import com.evlalor.myview.TextEditCallback;

class SavedStickerCallback implements TextEditCallback {
    final AddSavedStickerRunnable owner;

    SavedStickerCallback(AddSavedStickerRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onTextEditEnd() {
        owner.activity.mainLayout.removeView(owner.activity.activeOverlay);
        owner.activity.applyTextSticker();
        // The field is cleared last, so activeOverlay is still set while applyTextSticker runs.
        owner.activity.activeOverlay = null;
    }

    @Override
    public void onTextEditStart() {
    }
}

/*
 * Ends editing of a new text sticker by removing its overlay and clearing activeOverlay. Unlike
 * SavedStickerCallback, it applies nothing.
 */
package security.calligraphy.calligraphyname;

import com.evlalor.myview.TextEditCallback;

class StickerRemoveCallback implements TextEditCallback {
    final AddTextStickerRunnable owner;

    StickerRemoveCallback(AddTextStickerRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onTextEditEnd() {
        owner.activity.mainLayout.removeView(owner.activity.activeOverlay);
        owner.activity.activeOverlay = null;
    }

    @Override
    public void onTextEditStart() {
    }
}

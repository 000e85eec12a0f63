/*
 * Opens a text sticker editing overlay over the creator screen for an existing sticker and hides
 * the sticker canvas while the edit lasts. When editing ends, SavedStickerCallback removes the
 * overlay and applies the text.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

import com.evlalor.myview.TextDrawer;
import com.evlalor.myview.TextStickerLayout;

class AddSavedStickerRunnable implements Runnable {
    final CreatorActivity activity;
    private final TextDrawer sticker;
    AddSavedStickerRunnable(CreatorActivity activity, TextDrawer sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        // The overlay is stored in activeOverlay before the callback is set, because the callback
        // later reads that field to find the view to remove.
        activity.activeOverlay = new TextStickerLayout(activity.getApplicationContext());
        activity.activeOverlay.setFinishEditTextCall(new SavedStickerCallback(this));
        activity.mainLayout.addView(activity.activeOverlay);
        activity.activeOverlay.showEditView(sticker);
        activity.activeOverlay.getShowTextView().setStickerCanvasView(activity.getStickerCanvas());
        activity.getStickerCanvas().setVisibility(View.INVISIBLE);
    }
}

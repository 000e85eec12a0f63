/*
 * Opens a text sticker overlay seeded with default text, links it to the sticker canvas and hides
 * that canvas. When editing ends, StickerRemoveCallback removes the overlay without applying
 * anything.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

import com.evlalor.myview.TextStickerLayout;

class AddTextStickerRunnable implements Runnable {
    final CreatorActivity activity;
    AddTextStickerRunnable(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void run() {
        activity.activeOverlay = new TextStickerLayout(activity.getApplicationContext());
        activity.activeOverlay.setFinishEditTextCall(new StickerRemoveCallback(this));
        activity.mainLayout.addView(activity.activeOverlay);

        activity.activeOverlay.addDefaultText();
        activity.activeOverlay.getShowTextView().setStickerCanvasView(activity.getStickerCanvas());
        // Unlike the saved-sticker path, this overlay's text view also has touch result turned on.
        activity.activeOverlay.getShowTextView().setIsTouchResult(true);
        activity.getStickerCanvas().setVisibility(View.INVISIBLE);
    }
}

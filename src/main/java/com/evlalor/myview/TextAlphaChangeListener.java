/*
 * Turns the seek bar's progress into the panel's text alpha and gives it to both the paint and the
 * texture of the editor's drawer. The text is then redrawn.
 */
package com.evlalor.myview;

import android.widget.SeekBar;

/**
 * The bar is inverted: progress 0 is opaque text and 255 transparent.
 */
class TextAlphaChangeListener implements SeekBar.OnSeekBarChangeListener {
    final EditColorView owner;

    TextAlphaChangeListener(EditColorView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 55 gives alpha 200. The value is stored on the panel so a later colour pick can
        // apply it again.
        owner.textAlpha = 255 - progress;
        TextDrawer drawer = owner.textFixedView.getTextDrawer();
        drawer.setPaintAlpha(owner.textAlpha);
        drawer.setTextureAlpha(owner.textAlpha);
        owner.textFixedView.refreshTextBitmap();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

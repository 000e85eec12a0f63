/*
 * Turns the background alpha bar's position into the alpha of the text background and redraws the
 * text. The value is also kept on the panel, so that picking a colour or texture later reapplies
 * it.
 */
package com.evlalor.myview;

import android.widget.SeekBar;

/**
 * The bar is inverted: progress 0 is an opaque background and 255 a transparent one.
 */
class BgAlphaChangeListener implements SeekBar.OnSeekBarChangeListener {
    final EditColorView owner;

    BgAlphaChangeListener(EditColorView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flips the bar so that it runs the other way from alpha: for example, progress 55 gives
        // alpha 200.
        owner.bgAlpha = 255 - progress;
        owner.textFixedView.getTextDrawer().setBgAlpha(owner.bgAlpha);
        // The drawer only holds the new value, so the text bitmap has to be rebuilt to show it.
        owner.textFixedView.refreshTextBitmap();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

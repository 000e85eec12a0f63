/*
 * Toggles the text background with a single button. A background index of 0 or more means one is
 * showing, and -1 means none. Turning it back on restores the panel's remembered index and alpha.
 */
package com.evlalor.myview;

import android.view.View;

/**
 * Turns the text background off, or back on with the colour or texture chosen last.
 */
class BgButtonClickListener implements View.OnClickListener {
    final EditColorView owner;

    BgButtonClickListener(EditColorView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TextDrawer drawer = owner.textFixedView.getTextDrawer();
        // Uses the drawer's index, not the panel's, to decide which way to toggle.
        if (drawer.getBgColorIndex() >= 0) {
            owner.hidden = true;
            // Clears only the drawer's index, so the panel's bgColorIndex still remembers the
            // choice for the next click.
            drawer.setBgColorIndex(-1);
            owner.bgColorGallery.setPointerVisibility(View.INVISIBLE);
            owner.bgTextureGallery.setPointerVisibility(View.INVISIBLE);
        } else {
            owner.hidden = false;
            int index = owner.bgColorIndex;
            // Indices below COLOR_COUNT are palette colours. Higher indices are textures, offset
            // by COLOR_COUNT.
            if (index < ColorPalette.COLOR_COUNT) {
                drawer.setBgColor(ColorPalette.getColor(index));
                owner.bgColorGallery.setPointerVisibility(View.VISIBLE);
            } else {
                // Subtracting COLOR_COUNT gives back the texture gallery position, reversing the
                // offset that BgTextureChangeListener adds.
                TextureItem item = (TextureItem) owner.bgTextureGallery.adapter.source.getTexture(index - ColorPalette.COLOR_COUNT);
                drawer.setBgTexture(item.getBitmap());
                owner.bgTextureGallery.setPointerVisibility(View.VISIBLE);
            }
            drawer.setBgColorIndex(index);
            // Reapplies the alpha after the new background is set, so the restored background
            // keeps the bar's setting.
            drawer.setBgAlpha(owner.bgAlpha);
        }
        owner.textFixedView.refreshTextBitmap();
    }
}

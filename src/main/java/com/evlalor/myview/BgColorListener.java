/*
 * Applies a background colour picked in the colour gallery. It records the choice on the panel, so
 * that the toggle button can bring it back, and moves the selection pointer to the colour gallery.
 */
package com.evlalor.myview;

import android.view.View;

/**
 * Gives the text a background of the chosen palette colour, replacing a texture, at the panel's
 * background alpha.
 */
class BgColorListener implements IntValueListener {
    final EditColorView owner;

    BgColorListener(EditColorView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int position) {
        TextDrawer drawer = owner.textFixedView.getTextDrawer();
        // Marks the background as a colour rather than a texture.
        owner.bgColorMode = true;
        // The gallery position is the palette index, which is always below COLOR_COUNT. This keeps
        // it in the colour range that BgButtonClickListener tests for.
        owner.bgColorIndex = position;
        owner.hidden = false;
        drawer.setBgColor(ColorPalette.getColor(position));
        drawer.setBgColorIndex(position);
        drawer.setBgAlpha(owner.bgAlpha);
        owner.bgColorGallery.setPointerVisibility(View.VISIBLE);
        // Only one gallery shows a pointer, because colour and texture backgrounds exclude each
        // other.
        owner.bgTextureGallery.setPointerVisibility(View.INVISIBLE);
        owner.textFixedView.refreshTextBitmap();
    }
}

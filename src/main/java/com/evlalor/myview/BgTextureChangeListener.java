/*
 * Applies a background texture picked in the texture gallery. It stores the choice in the same
 * index space as the colours, shifted past the palette, so that one index can describe either kind
 * of background.
 */
package com.evlalor.myview;

import android.view.View;

/**
 * Gives the text a background of the chosen texture, replacing a colour.
 */
class BgTextureChangeListener implements TextureSelectCallback {
    final EditColorView owner;

    BgTextureChangeListener(EditColorView owner) {
        this.owner = owner;
    }

    @Override
    public void onTextureSelected(TextureItem texture, int position) {
        TextDrawer drawer = owner.textFixedView.getTextDrawer();
        owner.bgColorMode = false;
        // Offsets the texture position past the palette: texture 3 is stored as COLOR_COUNT + 3,
        // and BgButtonClickListener subtracts the offset again.
        owner.bgColorIndex = ColorPalette.COLOR_COUNT + position;
        owner.hidden = false;
        drawer.setBgTexture(texture.getBitmap());
        drawer.setBgColorIndex(owner.bgColorIndex);
        // Reapplies the panel's alpha to the new texture.
        drawer.setBgAlpha(owner.bgAlpha);
        owner.bgTextureGallery.setPointerVisibility(View.VISIBLE);
        owner.bgColorGallery.setPointerVisibility(View.INVISIBLE);
        owner.textFixedView.refreshTextBitmap();
    }
}

/*
 * Applies a texture pick to the editor's drawer and takes the panel out of colour mode. The
 * pointer moves to the texture gallery, and the text is redrawn.
 */
package com.evlalor.myview;

import android.view.View;

/**
 * Fills the text with the chosen texture, replacing its colour.
 */
class TextTextureChangeListener implements TextureSelectCallback {
    final EditColorView owner;

    TextTextureChangeListener(EditColorView owner) {
        this.owner = owner;
    }

    @Override
    public void onTextureSelected(TextureItem texture, int position) {
        TextDrawer drawer = owner.textFixedView.getTextDrawer();
        owner.textColorMode = false;
        // The drawer owns the new bitmap and recycles the previous one.
        drawer.setTexture(texture.getBitmap());
        // Textures are numbered after the palette: position 2 is stored as COLOR_COUNT + 2.
        drawer.setTextColorIndex(ColorPalette.COLOR_COUNT + position);
        owner.textTextureGallery.setPointerVisibility(View.VISIBLE);
        owner.textColorGallery.setPointerVisibility(View.INVISIBLE);
        owner.textFixedView.refreshTextBitmap();
    }
}

/*
 * Applies a palette pick to the editor's drawer and puts the panel into colour mode. The colour
 * gallery's pointer is shown and the texture gallery's is hidden.
 */
package com.evlalor.myview;

import android.view.View;

/**
 * Gives the text the chosen palette colour, replacing a texture, at the panel's text alpha.
 */
class TextColorListener implements IntValueListener {
    final EditColorView owner;

    TextColorListener(EditColorView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(int position) {
        TextDrawer drawer = owner.textFixedView.getTextDrawer();
        owner.textColorMode = true;
        drawer.setTexture(null);
        // setColor also resets the alpha, so the panel's alpha is applied again.
        drawer.setColor(ColorPalette.getColor(position));
        drawer.setPaintAlpha(owner.textAlpha);
        // The stored index is the palette position itself. Texture picks store COLOR_COUNT plus
        // their position, so the two kinds share one index range without overlap.
        drawer.setTextColorIndex(position);
        owner.textColorGallery.setPointerVisibility(View.VISIBLE);
        owner.textTextureGallery.setPointerVisibility(View.INVISIBLE);
        owner.textFixedView.refreshTextBitmap();
    }
}

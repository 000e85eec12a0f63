/*
 * Forwards Gallery selections to the colour gallery's two listeners. It drops the echo of a
 * position the code set itself, which is recorded in pointedIndex.
 */
package com.evlalor.myview;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a colour chosen in the gallery on to the colour gallery's listeners.
 */
class GallerySelectListener implements AdapterView.OnItemSelectedListener {
    final ColorGalleryView gallery;

    GallerySelectListener(ColorGalleryView gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The Gallery reports a selection made by setPointTo at once and again from a posted
        // notifier. That is the drawer's own state coming back, not a choice, so it is dropped
        // until another position is chosen.
        if (position == gallery.pointedIndex) return;
        // Clears the echo mark after the first real choice. A later choice of that same position
        // then counts.
        gallery.pointedIndex = -1;
        // selectListener gets only the palette index; changeListener also gets the selected view.
        // Either one may be unset.
        if (gallery.selectListener != null)
            gallery.selectListener.onValueChanged(position);
        if (gallery.changeListener != null)
            gallery.changeListener.onItemSelected(position, view);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

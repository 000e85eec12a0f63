/*
 * Builds the colour gallery's swatches. Each gallery position is a palette index, the item and the
 * item id are that index, and the swatch is a plain view filled with that colour.
 */
package com.evlalor.myview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * Colour swatches for a colour gallery, one per palette entry. setPadding gives the swatch width
 * and height in dp.
 */
public class GalleryAdapter extends TextureAdapter {

    public GalleryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return ColorPalette.COLOR_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // The item is just the position, which callers use directly as the palette index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a view the gallery hands back, which saves creating one per scroll.
        View swatch = convertView != null ? convertView : new View(context);
        // Sets the size again on every call, so a reused view always gets the current size.
        swatch.setLayoutParams(new Gallery.LayoutParams(paddingX, paddingY));
        // Keeps getColor inside the palette's bounds.
        if (position < getCount()) {
            swatch.setBackgroundColor(ColorPalette.getColor(position));
        }
        return swatch;
    }
}

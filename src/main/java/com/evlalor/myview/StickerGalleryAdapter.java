package com.evlalor.myview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

/**
 * an adapter for a horizontal gallery to display textures to choose from
 */
public class StickerGalleryAdapter extends TextureAdapter {

    /**
     * Constructor
     * @param context The Context for the View
     */
    public StickerGalleryAdapter(Context context) {
        super(context);
        // The sticker list is loaded once here. getCount and getView read it.
        source = StickerSource.load(context);
    }

    
    /**
     * Sets the size of the Gallery items
     * @param width
     * @param height
     */
    @Override
    public void setPadding(int width, int height) {
        // The values pass through DimenUtil.toPx and affect only views created after this call.
        itemWidth = DimenUtil.toPx(context, width);
        itemHeight = DimenUtil.toPx(context, height);
    }

    @Override
    public int getCount() {
        return source.getCount();
    }

    @Override
    public Object getItem(int pos) {
        // Each item is represented by its own position.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	StickerImageView v;
        // Layout size is set only on new views. Recycled views keep the size they were created
        // with.
        if (convertView == null) {
            v = new StickerImageView(context);
            v.setLayoutParams(new Gallery.LayoutParams(itemWidth, itemHeight));
        } else {
            v = (StickerImageView)convertView;
        }

        // A position at or past the count returns the view with whatever image it already had.
        if (position < source.getCount())	{
            TextureItem item = (TextureItem) source.getTexture(position);
            v.setImageBitmap(item.getIconBitmap());
        }
        return v;
    }
}

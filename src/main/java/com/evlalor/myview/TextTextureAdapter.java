/*
 * Base gallery adapter whose source is the shared TextureLibrary.
 */
package com.evlalor.myview;

import android.content.Context;

/**
 * Gallery adapter of the text textures (TextureLibrary).
 */
public class TextTextureAdapter extends StickerGalleryAdapter {
    public TextTextureAdapter(Context context) {
        super(context);
        source = TextureLibrary.getInstance(context);
    }
}

/*
 * Static accessor that returns the shared TextureLibrary for the given context.
 */
package com.evlalor.myview;

import android.content.Context;

/**
 * The textures offered for backgrounds: the text texture library.
 */
public class StickerSource {
    public static TextureSource load(Context context) {
        return TextureLibrary.getInstance(context);
    }
}

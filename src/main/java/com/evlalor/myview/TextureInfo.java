/*
 * Base for a named resource that keeps its name and loading context in plain settable fields.
 * Subclasses supply the icon shown in a list.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A named resource (a font or an image) with the context it is loaded through.
 */
public abstract class TextureInfo {
    private String name;
    private Context context;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The picture shown for this resource in a list.
     */
    public abstract Bitmap getIconBitmap();
}

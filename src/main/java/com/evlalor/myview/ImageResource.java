/*
 * Describes an image stored as an app asset. It decodes a fresh full bitmap on request and keeps
 * one decoded copy as the shared icon.
 */
package com.evlalor.myview;

import android.graphics.Bitmap;

/**
 * An image resource read from a path.
 */
public class ImageResource extends TextureInfo {
    /**
     * An asset path, relative to the assets root.
     */
    protected String imagePath;
    private ResourceType resourceType;
    private Bitmap icon;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * A new bitmap on every call, owned by the caller. Null when it cannot be read.
     */
    public Bitmap getBitmap() {
        // Only asset resources are read. Any other type, or a missing path, gives null without
        // trying to decode.
        if (resourceType != ResourceType.ASSERT || imagePath == null) return null;
        return ShadowBitmapLoader.loadBitmap(getContext().getResources(), imagePath);
    }

    /**
     * Loaded once and kept; the icon is shared, so callers must not recycle it.
     */
    @Override
    public Bitmap getIconBitmap() {
        // Decodes again when the cached icon was recycled somewhere, so a caller never gets a dead
        // bitmap. Every reload is a full decode.
        if (icon == null || icon.isRecycled()) {
            icon = getBitmap();
        }
        return icon;
    }
}

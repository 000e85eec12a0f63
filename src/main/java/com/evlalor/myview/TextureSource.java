/*
 * Lets callers read textures by position, from 0 up to getCount.
 */
package com.evlalor.myview;

/**
 * An indexed list of textures.
 */
public interface TextureSource {
    TextureInfo getTexture(int position);

    int getCount();
}

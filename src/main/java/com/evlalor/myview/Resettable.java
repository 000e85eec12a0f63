/*
 * A StickerListener that also offers a reset operation.
 */
package com.evlalor.myview;

public interface Resettable extends StickerListener {
    public abstract void reset();
}

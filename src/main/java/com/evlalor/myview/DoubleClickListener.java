/*
 * Called by TextStickerLayout.fireDoubleClick when a listener has been set.
 */
package com.evlalor.myview;

public interface DoubleClickListener {
    void onDoubleClick();
}

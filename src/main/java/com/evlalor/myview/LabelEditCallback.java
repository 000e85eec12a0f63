/*
 * Label editing start and end, fired by TextStickerLayout when a callback is set.
 */
package com.evlalor.myview;

public interface LabelEditCallback {
    void onLabelEditEnd();

    void onLabelEditStart();
}

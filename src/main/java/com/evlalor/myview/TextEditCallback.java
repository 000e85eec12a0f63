/*
 * Text editing start and end, fired by TextStickerLayout when a callback is set.
 */
package com.evlalor.myview;

public interface TextEditCallback {
    void onTextEditEnd();

    void onTextEditStart();
}

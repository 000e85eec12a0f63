/*
 * Touch modes of StickerController; only SingleFingleTrans changes how touches are handled.
 */
package com.evlalor.myview;

enum StickerMode {
    Normal, SpriteChange, SingleFingleTrans

}

/*
 * Only one source exists, so every font location is ASSERT.
 */
package com.evlalor.myview;

/**
 * Where a font file is read from; ASSERT means the app's assets.
 */
public enum LocationType {
    ASSERT
}

/*
 * Separates text view stickers from every other kind.
 */
package com.evlalor.myview;

public enum StickerKind {
	TextView,
    Other
}

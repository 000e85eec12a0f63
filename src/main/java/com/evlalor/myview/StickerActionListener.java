/*
 * A StickerListener told when a sticker action has been performed.
 */
package com.evlalor.myview;

public interface StickerActionListener extends StickerListener {

	void onActionPerformed();
}

/*
 * A StickerListener that can clear stickers, add stickers and invalidate its drawing surface.
 */
package com.evlalor.myview;

public interface StickerHost extends StickerListener {
	
	public abstract void clearStickers();

	public abstract void addSticker(StickerItem sticker);

	void invalidateSurface();

}

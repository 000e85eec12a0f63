/*
 * A StickerHost that can also be told to finish editing.
 */
package com.evlalor.myview;

public interface FinishableStickerHost extends StickerHost {

	void finishEditing();

}

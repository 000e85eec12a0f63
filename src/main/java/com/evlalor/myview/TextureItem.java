/*
 * Texture entry that loads its bitmap from its image path on every call, returning null when no
 * path is set.
 */
package com.evlalor.myview;

import android.graphics.Bitmap;

/**
 * 质感素材项
 */
public class TextureItem extends ImageResource {
	/**
	 * 获取质感素材项位图
	 */
	@Override
	public Bitmap getBitmap() {
		Bitmap bitmap = null;
		if (getImagePath() != null) {
			bitmap = ShadowBitmapLoader.loadBitmap(getContext(), imagePath, 2);
		}
		return bitmap;
	}
}

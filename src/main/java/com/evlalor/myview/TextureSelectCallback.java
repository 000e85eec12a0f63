/*
 * Receives the chosen TextureItem together with its position in the texture source.
 */
package com.evlalor.myview;

public interface TextureSelectCallback {
	void onTextureSelected(TextureItem texture, int position);
}

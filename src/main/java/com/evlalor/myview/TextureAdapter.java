/*
 * Abstract list adapter base holding a texture source plus padding and item size fields for
 * subclasses; setPadding takes dp and stores pixels through DimenUtil.
 */
package com.evlalor.myview;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class TextureAdapter extends BaseAdapter {

	public TextureSource source;
	
	protected Context context;
	protected int paddingX = 0;
	protected int paddingY = 0;
	protected int itemWidth = 0;
	protected int itemHeight = 0;
	

	public TextureAdapter(Context context) {
		this.context = context;
	}

	public void setPadding(int paddingX, int paddingY) {
		this.paddingX = DimenUtil.dpToPx(this.context, paddingX);
		this.paddingY = DimenUtil.dpToPx(this.context, paddingY);
	}
	
}

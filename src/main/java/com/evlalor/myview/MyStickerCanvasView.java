/*
 * Sticker canvas that builds its transform panel as an initialized StickerController and keeps
 * that panel for later reads.
 */
package com.evlalor.myview;

import android.content.Context;
import android.util.AttributeSet;

public class MyStickerCanvasView  extends StickerCanvasView {

	private StickerController imageTransformPanel;
	public MyStickerCanvasView(Context context) {
		this(context, null);
	}
	public MyStickerCanvasView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public StickerController createImageTransformPanel() {
		imageTransformPanel = new StickerController(getContext());
		imageTransformPanel.init(getContext());
		return imageTransformPanel;
	}
	
	/**
	 * Returns the last panel built by createImageTransformPanel, or null before it has run.
	 */
	public StickerController getImageTransformPanel() {
		return this.imageTransformPanel;
	}

}

package com.evlalor.myview;

import android.view.View;
import android.widget.AdapterView;

class TextureSelectionListener implements AdapterView.OnItemSelectedListener {
	final TextureGalleryView gallery;

	TextureSelectionListener(TextureGalleryView galleryView) {
		gallery = galleryView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A position set by setPointTo comes back at once and again from a posted notifier; it is
		// dropped until another position is chosen, as in GallerySelectListener.
		if (position == gallery.pointedIndex) return;
		gallery.pointedIndex = -1;
		// Positions past the source's count are ignored, so no callback fires for them.
		if (gallery.textureSelectCallback != null && position < gallery.adapter.source.getCount())
			gallery.textureSelectCallback.onTextureSelected((TextureItem)gallery.adapter.source.getTexture(position), position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

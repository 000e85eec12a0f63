/*
 * Inflates the shared gallery layout and routes the Gallery's selection events to a
 * TextureSelectionListener that holds this view. The adapter, the callback and pointedIndex are
 * package-visible for that listener. setAdapter must come before applySize, which uses the adapter
 * without a check. The pointer overlay is only sized, coloured and shown or hidden here.
 */
package com.evlalor.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Gallery;

import security.calligraphy.calligraphyname.R;

/**
 * Texture picker row, built like ColorGalleryView from view_colorgallery: a Gallery of textures
 * with a GalleryPointerView laid over it.
 */
public class TextureGalleryView extends FrameLayout {

    private Gallery gallery;
    private GalleryPointerView pointer;
    private Context context;

    /**
     * Set by setAdapter; also read by the selection listener's package.
     */
    TextureAdapter adapter;
    TextureSelectCallback textureSelectCallback;
    /**
     * The position last set by setPointTo, until another one is chosen; -1 when none.
     */
    int pointedIndex = -1;

    public TextureGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_colorgallery, this, true);

        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setUnselectedAlpha(1.1f);
        gallery.setOnItemSelectedListener(new TextureSelectionListener(this));
        pointer = (GalleryPointerView) findViewById(R.id.pointer);
    }

    public void setAdapter(TextureAdapter adapter) {
        this.adapter = adapter;
        gallery.setAdapter(adapter);
    }

    /**
     * Same meaning as ColorGalleryView.applySize. The adapter sizes only views made after this,
     * so the gallery is asked for new ones.
     */
    public void applySize(int hPadding, int h, int itemSpace, boolean pointerToBottom) {
        // Height and spacing are given in dp and converted here. The gallery sits at the bottom
        // when the pointer points to the bottom, and at the top otherwise.
        gallery.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, h),
                pointerToBottom ? Gravity.BOTTOM : Gravity.TOP));
        gallery.setSpacing(DimenUtil.dpToPx(context, itemSpace));
        // The new padding is set before notifyDataSetChanged, so the views made again take it.
        adapter.setPadding(hPadding, h);
        adapter.notifyDataSetChanged();
        pointer.setPadding(hPadding, h);
        pointer.setPointToBottom(pointerToBottom);
    }

    public void setOnChangedListener(TextureSelectCallback callback) {
        this.textureSelectCallback = callback;
    }

    public void setPointTo(int index) {
        // Stored before the gallery is moved to the index.
        pointedIndex = index;
        gallery.setSelection(index);
    }

    public void setPointerColor(int color) {
        pointer.setTriangleColor(color);
    }

    public void setPointerVisibility(int visibility) {
        pointer.setVisibility(visibility);
    }
}

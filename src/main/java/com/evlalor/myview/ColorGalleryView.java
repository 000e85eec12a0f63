package com.evlalor.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Gallery;

import security.calligraphy.calligraphyname.R;

/**
 * Color picker row: a Gallery of palette colors with a GalleryPointerView laid over it, both
 * inflated from view_colorgallery into this frame.
 */
public class ColorGalleryView extends FrameLayout {

	private Gallery gallery;
	private GalleryPointerView pointer;
        
	private GalleryAdapter adapter;
	private Context context;

        IntValueListener selectListener;
        ViewIndexListener changeListener;
        /**
         * The position last set by setPointTo, until another one is chosen; -1 when none.
         */
        int pointedIndex = -1;
	

	public ColorGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_colorgallery, this, true);

		initViews();
	}
                
	private void initViews() {

		adapter = new GalleryAdapter(context);
		
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery.setAdapter(adapter);
		gallery.setUnselectedAlpha(1.1f);
		// Starts on the middle palette entry by integer division. For example, a COLOR_COUNT of 40
		// would give index 20.
		gallery.setSelection( ColorPalette.COLOR_COUNT / 2 );
                gallery.setOnItemSelectedListener(new GallerySelectListener(this));

		pointer = (GalleryPointerView) findViewById(R.id.pointer);
		
	}
	
	/**
	 * h and itemSpace are in dp and converted here, while hPadding and h go unconverted to the
	 * adapter and pointer. The pointer direction is only ever set to false here, so a later call
	 * with true does not flip it back.
	 */
	public void applySize(int hPadding, int h, int itemSpace, boolean pointerToBottom) {
		if(pointerToBottom) {
			gallery.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, h), Gravity.BOTTOM));
		}else {
			gallery.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, h), Gravity.TOP));
		}
		gallery.setSpacing(DimenUtil.dpToPx(context, itemSpace));
		adapter.setPadding(hPadding, h);
		pointer.setPadding( hPadding, h );
		if(!pointerToBottom) {
			pointer.setPointToBottom(false);
		}
	}

        /**
         * Two overloads store separate listeners, one for selection and one for change. Each call
         * replaces the earlier listener of its type.
         */
        public void setListener(IntValueListener listener) {
            this.selectListener = listener;
        }

        public void setListener(ViewIndexListener listener) {
            this.changeListener = listener;
        }

        public void setPointTo(int index) {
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

/*
 * Holds the text and background pickers of a text editor: a palette gallery, a texture gallery and
 * an alpha seek bar for each. After setTextFixedView, refreshFromText reads the text drawer's
 * color indexes and alphas. It moves each pair of galleries so that only the one in use shows its
 * pointer, sets the seek bars, and then attaches the listeners that report changes back.
 * onSizeChanged fits the galleries to the first measured width, once.
 */
package com.evlalor.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import security.calligraphy.calligraphyname.R;

public class EditColorView extends FrameLayout {

	ColorGalleryView textColorGallery;
	ColorGalleryView bgColorGallery;
        ImageView btnBgColor;
        TextureGalleryView textTextureGallery;
        TextureGalleryView bgTextureGallery;

	private SeekBar textAlphaSeekBar;
	private SeekBar bgAlphaSeekBar;
	
	/**
	 * Alphas run from 0 to 255 and start at 128 for the background and 255, fully opaque, for the
	 * text. The seek bars show them inverted, as 255 minus the alpha.
	 */
	int bgAlpha = 128;
	int textAlpha = 255;
	boolean hidden = false;
        /**
         * Background index in the text drawer's scheme: a palette color below COLOR_COUNT, a
         * texture at COLOR_COUNT and above. It starts at 33, the same position the background
         * palette is moved to when a texture is in use.
         */
        int bgColorIndex = 33; 

        /**
         * True while the palette, not a texture, is the active source for the text or the
         * background; refreshFromText sets each from the drawer's index.
         */
        boolean textColorMode = true;
        boolean bgColorMode = true;
	
	/**
	 * Makes onSizeChanged apply its layout only on the first size change.
	 */
	private boolean sized = false;
	
	TextFixedView textFixedView;

	public EditColorView(Context context) {
		super(context);
		initViews();
	}
	public EditColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * Listeners are attached only here, and this runs only at the end of refreshFromText. Until a
	 * text drawer has been read, the controls report nothing back. Each refresh creates new
	 * listener objects.
	 */
	private void bindListeners() {
		textColorGallery.setListener(new TextColorListener(this));
		bgColorGallery.setListener(new BgColorListener(this));
		textAlphaSeekBar.setOnSeekBarChangeListener(new TextAlphaChangeListener(this));
		bgAlphaSeekBar.setOnSeekBarChangeListener(new BgAlphaChangeListener(this));
                btnBgColor.setOnClickListener(new BgButtonClickListener(this));
                textTextureGallery.setOnChangedListener(new TextTextureChangeListener(this));
                bgTextureGallery.setOnChangedListener(new BgTextureChangeListener(this));
	}
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.edit_color_view, this, true);
		
		textColorGallery = (ColorGalleryView) findViewById(R.id.text_color_gallery);
		bgColorGallery = (ColorGalleryView) findViewById(R.id.bg_color_gallery);
		textColorGallery.setFocusable(true);
		// Both palettes and both texture galleries use the same pointer color resource.
		textColorGallery.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
		bgColorGallery.setFocusable(true);
		bgColorGallery.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
		
		textAlphaSeekBar = (SeekBar) findViewById(R.id.text_alpha);
		bgAlphaSeekBar = (SeekBar) findViewById(R.id.bg_alpha);
                btnBgColor = (ImageView) findViewById(R.id.btn_bg_color);

                textTextureGallery = (TextureGalleryView) findViewById(R.id.text_texture_gallery);
                // Text textures come from TextTextureAdapter, while the background texture gallery
                // is fed by StickerGalleryAdapter.
                TextTextureAdapter textTextureAdapter = new TextTextureAdapter(getContext());
                textTextureGallery.setAdapter(textTextureAdapter);
		textTextureGallery.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
                bgTextureGallery = (TextureGalleryView) findViewById(R.id.bg_texture_gallery);
                StickerGalleryAdapter stickerTextureAdapter = new StickerGalleryAdapter(getContext());
		bgTextureGallery.setAdapter(stickerTextureAdapter);
		bgTextureGallery.setPointerColor(getResources().getColor(R.color.edit_color_text_color));
		
	}


	
        /**
         * Does nothing until setTextFixedView has supplied a view with a text drawer. A color
         * index below COLOR_COUNT is a palette color, and one at or above it is texture (index -
         * COLOR_COUNT). For example, with COLOR_COUNT 40, index 42 selects texture 2. A negative
         * text index leaves the text controls untouched.
         */
        public void refreshFromText() {
            //textColor setting
            if(textFixedView != null && textFixedView.getTextDrawer() != null) {
                    int textColorIndex = textFixedView.getTextDrawer().getTextColorIndex();
                    if(textColorIndex >= 0 && textColorIndex < ColorPalette.COLOR_COUNT) {
                        //textColor
                        textColorMode = true;
                        // Color mode: the texture gallery is parked at fixed position 6 with its
                        // pointer hidden, so only the palette pointer marks the choice.
                        textTextureGallery.setPointTo(6);
                        textColorGallery.setPointTo(textColorIndex);
                        textColorGallery.setPointerVisibility(View.VISIBLE);
		        textTextureGallery.setPointerVisibility(View.INVISIBLE);
                        textColorGallery.invalidate();
                        textAlpha = textFixedView.getTextDrawer().getTextAlpha();
                        // The bar is inverted: alpha 255 gives progress 0, and alpha 128 gives
                        // 127.
                        textAlphaSeekBar.setProgress(255 - textAlpha);
                        textTextureGallery.invalidate();
                    }else if(textColorIndex >= ColorPalette.COLOR_COUNT) {
                        //textTexture
                        textColorMode = false;
                        // Texture mode mirrors the color case: the palette is parked at position
                        // 33 with its pointer hidden.
                        textColorGallery.setPointTo(33);
                        textTextureGallery.setPointTo(textColorIndex - ColorPalette.COLOR_COUNT);
                        textAlpha = textFixedView.getTextDrawer().getTextAlpha();
                        textAlphaSeekBar.setProgress(255 - textAlpha);
                        textTextureGallery.setPointerVisibility(View.VISIBLE);
		        textColorGallery.setPointerVisibility(View.INVISIBLE);
                        textTextureGallery.invalidate();
                        textColorGallery.invalidate();
                    }
                    //bgColor setting
                    int bgColorIndex = textFixedView.getTextDrawer().getBgColorIndex();
                    if(bgColorIndex >= 0 && bgColorIndex < ColorPalette.COLOR_COUNT) {
                        //bgColor
                        bgColorMode = true;
                        // The field keeps the raw index, so in texture mode it still carries the
                        // COLOR_COUNT offset. For example, 45 with COLOR_COUNT 40 points the
                        // texture gallery at 5.
                        this.bgColorIndex = bgColorIndex;
                        bgTextureGallery.setPointTo(5);
                        bgColorGallery.setPointTo(this.bgColorIndex);
                        bgAlpha = textFixedView.getTextDrawer().getBgAlpha();
                        bgAlphaSeekBar.setProgress(255 - bgAlpha);
                        bgColorGallery.setPointerVisibility(View.VISIBLE);
		        bgTextureGallery.setPointerVisibility(View.INVISIBLE);
                    }else if(bgColorIndex >= ColorPalette.COLOR_COUNT) {
                        //bgTexture
                        bgColorMode = false;
                        this.bgColorIndex = bgColorIndex;
                        bgColorGallery.setPointTo(33);
                        bgTextureGallery.setPointTo(this.bgColorIndex - ColorPalette.COLOR_COUNT);
                        bgAlpha = textFixedView.getTextDrawer().getBgAlpha();
                        bgAlphaSeekBar.setProgress(255 - bgAlpha);
                        bgColorGallery.setPointerVisibility(View.INVISIBLE);
		        bgTextureGallery.setPointerVisibility(View.VISIBLE);
                    }else {
                        // A negative background index parks both galleries and hides both
                        // pointers. It leaves bgColorMode, bgColorIndex, bgAlpha and the seek bar
                        // as they were.
                        bgColorGallery.setPointTo(33);
                        bgTextureGallery.setPointTo(5);
                        bgColorGallery.setPointerVisibility(View.INVISIBLE);
		        bgTextureGallery.setPointerVisibility(View.INVISIBLE);
                    }
                    bindListeners();
            }
	}
	
	/**
	 * Stores the view that refreshFromText reads. It must be called before refreshFromText.
	 */
	public void setTextFixedView(TextFixedView textFixedView) {
		this.textFixedView = textFixedView;
	}

	    @Override
	    protected void onSizeChanged( int w, int h, int oldw, int oldh )	    {
	    	super.onSizeChanged(w, h, oldw, oldh);
	    	// Layout is applied only on the first size change; later changes just keep the flag
	    	// set.
	    	if(!sized) {
	    		sized = true;
	    		// The dimension resource arrives in pixels and is turned into dp, because
	    		// applySize takes dp. The split into a fifth for padding and four fifths for
	    		// height uses integer division: sideH 52 gives padding 10 and height 40.
	    		int sideH = DimenUtil.pxToDp(getContext(), getResources().getDimension(R.dimen.basic_color_gallery_h));
	    		
	    		// One LayoutParams object, with w in pixels, is shared by both palette galleries.
	    		LinearLayout.LayoutParams gLayout = new LinearLayout.LayoutParams(w, DimenUtil.dpToPx(getContext(), sideH), Gravity.TOP);
	    		textColorGallery.setLayoutParams(gLayout);
	    		bgColorGallery.setLayoutParams(gLayout);
	    		textColorGallery.applySize(sideH / 5, sideH / 5 * 4, 0, true);
	    		bgColorGallery.applySize(sideH / 5, sideH / 5 * 4, 0, true);
                        
                        // Texture galleries get a fixed row 40 dp high, whatever the palette
                        // height.
                        LinearLayout.LayoutParams tLayout = new LinearLayout.LayoutParams(w, DimenUtil.dpToPx(getContext(), 40), Gravity.TOP);
                        textTextureGallery.setLayoutParams(tLayout);
                        textTextureGallery.applySize(30, 30, 0, true);
                        bgTextureGallery.setLayoutParams(tLayout);
                        bgTextureGallery.applySize(30, 30, 0, true);
	    	}else {
	    		sized = true;
	    	}
	    }


}

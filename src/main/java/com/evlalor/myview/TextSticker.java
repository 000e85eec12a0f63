/*
 * A sticker that renders text from a TextDrawer into its own bitmap and draws it over the base
 * sticker with the same matrix. rebuildBitmap creates or refreshes textBitmap. Until it runs, draw
 * shows only the base sticker and getWidth and getHeight return 0. release drops the text bitmap
 * and the drawer's texture.
 */
package com.evlalor.myview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import security.calligraphy.calligraphyname.R;

public class TextSticker extends BaseSticker {

	private TextDrawer textSource;
    private Bitmap textBitmap;
    
    /**
     * The 50 here is replaced in the constructor by the show_text_padding dimension resource.
     */
    private int padding = 50;
    
	public TextSticker(TextDrawer src, int maxSize) {
		super(maxSize);
		
		textSource = src;
        padding = (int) textSource.getContext().getResources().getDimension(R.dimen.show_text_padding);
	}
	
	
    public void rebuildBitmap() {
    	
        int bgW = textSource.getDrawBounds().width(); 
        int bgH = textSource.getDrawBounds().height();
        
        int textW = textSource.getTextBounds().width();
        
    		
        // Example: draw bounds of 300x100 with padding 50 give a 400x200 bitmap, and text of
        // 280x80 is drawn at (60,60).
        int bmpW = bgW + 2 * padding;
		int bmpH = bgH + 2 * padding;
		
		
		// center the text inside the padded bitmap
		int textDstX = (bmpW - textW) / 2;
		int textDstY = (bmpH - textSource.getTextBounds().height()) / 2;
		
        
        if ( bmpW > 0 && bmpH > 0 ) {
        	
        	// ARGB_4444 uses half the memory of ARGB_8888, at lower colour precision.
        	textBitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_4444);
        	if ( textBitmap != null ) {
        		Canvas canv = new Canvas(textBitmap);
        		canv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        		textSource.draw(canv, textDstX, textDstY);
        	}
        }
        
        
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if ( textBitmap != null ) {
        	Matrix m = new Matrix(this.matrix);
            
        	if (bitmap != null)	{
                // The smaller ratio makes the whole text bitmap fit the base bitmap. Example: base
                // 200x100 and text 400x400 give 0.5 and 0.25, so 0.25 is used.
                final float scalex = (float) bitmap.getWidth() / (float) textBitmap.getWidth();
                final float scaley = (float) bitmap.getHeight() / (float) textBitmap.getHeight();
                final float scale = scalex < scaley ? scalex : scaley;

                m.postScale(scale, scale);
            }
        	
        	Paint p = new Paint();
            p.setAlpha(alpha);
            p.setAntiAlias(true);
            
            
            if ( textBitmap != null )
            	canvas.drawBitmap(textBitmap, m, p);
        }

    }
    
    /**
     * Reports the text bitmap's size, overriding the base class's rotated and bitmap logic.
     */
    @Override
    public int getWidth() {
    	return textBitmap != null ? textBitmap.getWidth() : 0;
    }
    
    @Override
    public int getHeight() {
    	return textBitmap!= null ? textBitmap.getHeight() : 0;
    }
    
    /**
     * Acts only when a text source exists. Setting textBitmap to null makes draw skip the text and
     * makes the sizes return 0.
     */
    public void release() {
    	if( textSource != null ) {
    		textSource.invalidateTexture();
    		if ( textBitmap != null && !textBitmap.isRecycled() ) {
    			textBitmap.recycle();
    		}
    		textBitmap = null;
    	}
    }
    
    public TextDrawer getTextSource() {
    	return textSource;
    }
}

/*
 * Holds one bitmap with a transform matrix and draws it onto a canvas. setBitmap stores the image,
 * scaling it down to fit a maxSize square with its aspect ratio kept, unless the sticker is in
 * outline mode. draw takes one of four paths. Outline mode paints a filled, matrix-transformed
 * rectangle behind the bitmap. A pattern bitmap, or else a non-zero strokeColor, fills the
 * bitmap's shape through an offscreen copy. Otherwise the bitmap is drawn as it is. Once rotated
 * is set, getWidth and getHeight report the scaled size instead of the bitmap's size.
 */
package com.evlalor.myview;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A sticker that draws a bitmap transformed by a matrix.
 */
public class BaseSticker {
    /**
     * Size limits for setBitmap, both set from the constructor's maxSize. A bitmap smaller than
     * both limits is kept as it is; any other bitmap is scaled down to fit.
     */
    protected int maxWidth;
    protected int maxHeight;

    /**
     * Opacity from 0 to 255, where 255 is fully opaque. TextSticker applies it to the paint of its
     * text layer.
     */
    protected int alpha = 255;
    protected Bitmap bitmap;
    /**
     * Zero means no tint. Any other colour, when no pattern bitmap is set, fills every pixel that
     * has alpha in the bitmap.
     */
    private int strokeColor = 0;
    private Bitmap patternBitmap;

    protected Paint paint;
    public boolean visible = true;
    /**
     * When true, setBitmap keeps a bitmap of any size, and draw paints a filled rectangle behind
     * it.
     */
    private boolean outline = false;

    public Matrix matrix = new Matrix();
    /**
     * Once true, getWidth and getHeight return scaledWidth and scaledHeight instead of the
     * bitmap's dimensions.
     */
    protected boolean rotated = false;
    /**
     * In outline mode, decides whether the filled rectangle is painted. The bitmap is drawn either
     * way.
     */
    private boolean drawOutline = true;


    public int scaledWidth;
    public int scaledHeight;
    /**
     * Fill colour of the outline rectangle.
     */
    public int color;
    /**
     * scaleFactor, together with the edge and offset fields, sets the outline rectangle in the
     * bitmap's own coordinates, before the matrix is applied.
     */
    public float scaleFactor;
    public float topEdge;
    public float bottomEdge;
    public float rightEdge;
    public float leftEdge;
    public float offsetTop;

    public BaseSticker(int maxSize) {
        paint = new Paint();

        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        maxWidth = maxSize;
        maxHeight = maxSize;
    }

    public void setBitmap(Bitmap bmp) {
    	// A null or recycled bitmap is ignored, and the previous bitmap stays in place.
    	if ( bmp != null && !bmp.isRecycled() ) {
    		if (outline){
                this.bitmap = bmp;
            } else if (bmp.getWidth() < maxWidth && bmp.getHeight() < maxHeight) {
                this.bitmap = bmp;
            } else {
            	float bmpW = bmp.getWidth();
            	float bmpH = bmp.getHeight();
            	
            	//keep aspect ratio
                float scalex = bmpW / maxWidth;
                float scaley = bmpH / maxHeight;
                // The larger ratio wins so that both sides fit. Example: 1000x500 with maxSize 400
                // gives scalex 2.5 and scaley 1.25, so scale is 2.5 and the result is 400x200.
                float scale = scalex > scaley ? scalex : scaley;
                int b_width = (int) (bmpW / scale);
                int b_height = (int) (bmpH / scale);
                
                // A very thin image can round one side down to 0. In that case nothing is stored
                // and the old bitmap stays.
                if ( b_width > 0 && b_height > 0 ) {
                	Bitmap out = Bitmap.createScaledBitmap(bmp, b_width, b_height, false);
                	// If the bitmap has been scaled, then recycle the source
                	if (bmp != out) {
                		// The caller's bitmap is recycled here, so the caller must not use it
                		// after this call. When no new bitmap was made, the same object is kept.
                		bmp.recycle();
                	}
                	
                	this.bitmap = out;
                }
                
            }
    	}
    	
    	
    }


    public void draw(Canvas canvas) {
        if (outline) {
        	canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            Path path = new Path();
            // Builds a rectangle from (-leftEdge, -offsetTop) to (rightEdge + scaleFactor, topEdge
            // + bottomEdge) in bitmap coordinates. Transforming it by matrix makes it move, scale
            // and rotate with the sticker.
            path.moveTo(0 - leftEdge, 0 - offsetTop);
            path.lineTo(rightEdge + scaleFactor, 0 - offsetTop);
            path.lineTo(rightEdge + scaleFactor, topEdge + bottomEdge);
            path.lineTo(0 - leftEdge, topEdge + bottomEdge);
            path.close();

            path.transform(matrix);

            Paint pathPaint = new Paint();
            pathPaint.setAntiAlias(true);
            pathPaint.setFilterBitmap(true);
            pathPaint.setStyle(Paint.Style.FILL);
            pathPaint.setColor(color);

            if (drawOutline)
                canvas.drawPath(path, pathPaint);

			synchronized (bitmap) {
				if (bitmap != null && !bitmap.isRecycled()) {
					canvas.drawBitmap(bitmap, matrix, paint);
				}
			}
        } else {
        	canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        	
        	
            if (patternBitmap != null && !patternBitmap.isRecycled() ) {
                // Offscreen copy with the bitmap's size, allocated on each draw, that takes the
                // bitmap's shape before the pattern is applied.
                Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Rect r = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Canvas c = new Canvas(mutableBitmap);
                c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                Paint p = new Paint();
                p.setAntiAlias(true);
                // The first fill with the default opaque black makes the SRC_IN copy keep the
                // bitmap unchanged. The later SRC_IN rectangle then keeps the pattern only where
                // the bitmap has alpha.
                c.drawPaint(p);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                c.drawBitmap(bitmap, r, r, p);

                if (patternBitmap != null) {
                    try {
                        p.setShader(new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                        c.translate(0, 0);
                        c.drawRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                canvas.drawBitmap(mutableBitmap, matrix, paint);

            } else if (strokeColor != 0) {
                Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

                try {
                    Rect r = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    Canvas c = new Canvas(mutableBitmap);
                    c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                    Paint p = new Paint();
                    p.setAntiAlias(true);
                    c.drawPaint(p);
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    c.drawBitmap(bitmap, r, r, p);
                    // Uses the same masking as the pattern path, but fills with the solid
                    // strokeColor instead of a tiled pattern.
                    p.setColor(strokeColor);
                    c.translate(0, 0);
                    c.drawRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), p);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                canvas.drawBitmap(mutableBitmap, matrix, paint);

            } else {
            	if ( bitmap != null )
            		canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }

    public int getWidth() {
    	int w = (bitmap != null )  ? bitmap.getWidth() : 0;
    	
        // Without a bitmap, the unrotated width is 0.
        return rotated ? scaledWidth : w;
    }

    public int getHeight() {
    	int h = (bitmap != null) ? bitmap.getHeight(): 0;
    	
        return rotated ?  scaledHeight : h ;
    }

    public boolean isOutline() {
        return outline;
    }

    public Bitmap getBitmap() {
    	return bitmap;
    }
	public boolean isRotated() {
		return rotated;
	}
    
}

/*
 * Holds a background that is either a solid color or a bitmap and paints it into a region sized by
 * setWidth and setHeight. draw does nothing until both sizes are positive. With no bitmap it fills
 * the canvas with the color. With tiling on it repeats the bitmap over the region; otherwise it
 * copies the top-left width by height block of the bitmap. The max sizes start at 640 and the
 * setters only ever raise them, while draw recomputes the max height from the current aspect
 * ratio.
 */
package com.evlalor.myview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public class BitmapBackground {
	public Bitmap bitmap;
	public int color;
	private int width;
	private int height;
	private int maxWidth;
	private int maxHeight;
	private Paint paint;
	private boolean tiled = false;

	public BitmapBackground(Bitmap bitmap) {
		this.maxWidth = 640;
		this.maxHeight = 640;
		this.bitmap = bitmap;
		this.paint = new Paint();
		this.paint.setDither(true);
		this.paint.setFilterBitmap(true);
	}

	public int getWidth() {
		return this.width;
	}

	/**
	 * Description: 设置背景颜色
	 */
	public void setColor(int color) {
		this.color = color;
	}

	public void draw(Canvas canvas) {
		if (this.width <= 0 || this.height <= 0) {
			return;
		}
		// Keeps the max height at the region's aspect ratio applied to the max width; for example
		// width 320, height 480 and max width 640 give 640 * (480 / 320) = 960.
		this.maxHeight = ((int) (this.maxWidth * ((float) this.height / this.width)));
		if (this.bitmap == null) {
			canvas.drawColor(this.color);
		} else if (this.tiled) {
			BitmapDrawable drawable = new BitmapDrawable(
					this.bitmap);
			drawable.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
			drawable.setDither(true);
			Rect bounds = new Rect(0, 0, this.width, this.height);
			drawable.setBounds(bounds);
			drawable.draw(canvas);
		} else {
			// Source and destination are the same rectangle, so bitmap pixels land one to one with
			// no scaling.
			Rect src = new Rect(0, 0, this.width, this.height);
			Rect dst = new Rect(0, 0, this.width, this.height);
			canvas.drawBitmap(this.bitmap, src, dst, this.paint);
		}
	}

	/**
	 * Description: 是否平铺，配合纹理图
	 */
	public void setTiled(boolean tiled) {
		this.tiled = tiled;
	}

	public int getHeight() {
		return this.height;
	}

	/**
	 * The max width only grows here and is never lowered by a smaller width.
	 */
	public void setWidth(int width) {
		this.width = width;
		if (this.width > this.maxWidth) {
			this.maxWidth = this.width;
		}
	}

	public int getMaxWidth() {
		return this.maxWidth;
	}

	public void setHeight(int height) {
		this.height = height;
		if (this.height > this.maxHeight) {
			this.maxHeight = this.height;
		}
	}

	public int getMaxHeight() {
		return this.maxHeight;
	}
}

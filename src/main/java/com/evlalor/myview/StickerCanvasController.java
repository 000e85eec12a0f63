package com.evlalor.myview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

/**
 * A thin class to control the editor canvas view of stickers.
 */
public class StickerCanvasController {
	final StickerCanvasView view;
	private Runnable pendingAction;
	private boolean initialized;
	private boolean dirty;
	private StickerController selectionGroup;
	private StickerRenderer engine;
	
	private BitmapBackground drawParams;
	
	private int scrollX,scrollY;

	/**
	 * Constructor, should be called by the View to construct this controller.
	 * 
	 * @param view
	 *            The view for which this class controls the stickers
	 * @param engine
	 *            The renderer that holds and draws the stickers
	 */
	public StickerCanvasController(StickerCanvasView view, StickerRenderer engine) {
		this.view = view;
		initialized = false;
		scrollX = 0;
		scrollY = 0;
		
		this.engine = engine;
		
		selectionGroup = view.getSelectionGroup();
		
		// One background object is shared with the renderer, so later setRenderParams calls reach
		// it directly.
		drawParams = new BitmapBackground(null);
		this.engine.setBackground(drawParams);
		// Selection stays disabled until a sticker is added through addStickerFromBitmap.
		selectionGroup.enabled = false;
		this.engine.setSelectionGroup(selectionGroup);
	}

	/**
	 * Get the Bitmap of the current stickers handled by this class
	 * 
	 * @return
	 */
	public Bitmap render() {
		// Overwrites the render parameters with a transparent background at the view size and no
		// background bitmap. Values from earlier setRenderParams calls are lost.
		setRenderParams(0, null, view.getWidth(), view.getHeight(), 0, false);
		return engine.renderBitmap();
	}
	
	/**
	 * Passes the value on to the selection group
	 * 
	 * @param percent
	 *            The value to pass on
	 */
	public void setZoom(float percent) {
		// Forwarded to setScale on the selection group.
		selectionGroup.setScale(percent);
	}

	/**
	 * Set the size of the stickers
	 * 
	 * @param w
	 * @param h
	 */
	public void setSize(int w, int h) {
		engine.setSize(w, h);
	}
	
	/**
	 * Set parameters for the stickers bitmap that will be rendered.
	 * 
	 * @param bgColor
	 *            The background color
	 * @param bgBitmap
	 *            The background bitmap
	 * @param w
	 *            The width to render the stickers
	 * @param h
	 *            The height to rendered the stickers
	 * @param bgBitmapOffset
	 *            Not used
	 * @param bgBitmapCenter
	 *            Passed to the background as its tiled flag
	 */
	public void setRenderParams(int bgColor, Bitmap bgBitmap, int w, int h,
			int bgBitmapOffset, boolean bgBitmapCenter) {
		
		// Only the shared background is changed. The next draw or render picks it up.
		drawParams.setWidth(w);
		drawParams.setHeight(h);

		drawParams.setColor(bgColor);
		drawParams.bitmap = bgBitmap;
		drawParams.setTiled(bgBitmapCenter);
	}

	/**
	 * Draw the stickers on to a canvas. Should be called by the View class of
	 * this controller for each frame.
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {
		// The pending action runs before every frame. It stays set until replaced, for example
		// with null.
		if (pendingAction != null) {
			pendingAction.run();
		}
		

		// The flag is cleared before drawing, so a request raised during engine.draw is handled on
		// the next frame.
		final boolean lastDirty = view.needsUpdate;
		final int lastScrollY = scrollY;
		final int lastScrollX = scrollX;

		view.needsUpdate = false;
		
		if (lastDirty) {
			// Offsets are passed in y, x order.
			engine.updateOffset(lastScrollY, lastScrollX);
		}
		
		engine.draw(canvas);
	}

	/**
	 * Translates the x and y position of the stickers by a relative PointF
	 * 
	 * @param pointF
	 *            Relative point to move the sticker
	 */
	public void translate(PointF pointF) {
		selectionGroup.setTransX(pointF.x);
		selectionGroup.setTransY(pointF.y);
	}
	
	/**
	 * Sets an action that is run before each draw
	 * 
	 * @param pendingAction
	 */
	public void setPendingAction(Runnable pendingAction) {
		this.pendingAction = pendingAction;
	}
	
	/**
	 * Sets the group of stickers to mirror
	 * 
	 * @param mirror
	 *            The value to set mirror to
	 */
	public void setMirror(boolean mirror) {
		selectionGroup.setMirror(mirror);
	}
	
	/**
	 * Adds a sticker to the renderer and makes it the selected one
	 * 
	 * @param baseSticker
	 *            Bitmap sticker to add
	 * @param rotate
	 * @param translate
	 * @param scale
	 *            Matrix of the sticker
	 */
	public void addStickerFromBitmap(BaseSticker baseSticker, Matrix rotate, Matrix translate, Matrix scale) {
		// The item is added to the renderer before it becomes the selected one.
		StickerItem item = new StickerItem(baseSticker);
		item.setInitialRotate(rotate);
		item.setInitialTranslate(translate);
		item.setInitialScale(scale);
		engine.addSticker(item);
		
		selectionGroup.setSticker(item);
		selectionGroup.enabled = true;
		
	}
	
	public void addStickerItem(StickerItem item) {
		// Only selects the item. It is not added to the renderer here.
		selectionGroup.setSticker(item);
	}
	
	/**
	 * Add an OnStickerChangedListener to this controller
	 * 
	 * @param listener
	 */
	public void addOnUpdateListener(StickerListener listener) {
		engine.addListener(listener);
		// The renderer always gets the listener. The selection group gets it only when it exists.
		if(selectionGroup != null) {
			selectionGroup.setListener(listener);
		}
	}
	
	/**
	 * Passes the value on to the selection group
	 * 
	 * @param angle
	 *            The value to pass on
	 */
	public void setRotation(float angle) {
		// Forwarded to setRotationAngle on the selection group.
		selectionGroup.setRotationAngle(angle);
	}
	
	public boolean onTouch(MotionEvent e) {
		engine.onTouchEvent(e);
		// Every event is reported as consumed, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}
	
	/**
	 * Set if the stickers can be interacted with
	 * 
	 * @param value
	 */
	public void setLocked(boolean value) {
		engine.setLocked(value);
	}

	/**
	 * Check if the sticker can be interacted with
	 * 
	 * @return
	 */
	public boolean isEnabled() {
		return selectionGroup.enabled;
	}
	
	/**
	 * Release all resources held by this class's object
	 */
	public void releaseResources() {
		engine.release();
	}

	public void onDetach() {
	}
	
	


	
	public void setEnabled(boolean enable) {
		selectionGroup.enabled = enable;
	}

	/**
	 * Get the list of stickers held by the renderer
	 * 
	 * @return
	 */
	public List<StickerItem> getStickers() {
		return engine.getStickers();
	}
	
	

	public void setNeedsRefresh(boolean needsRefresh) {
		dirty = needsRefresh;

	}
	

	/**
	 * Marks the stickers as changed
	 */
	public void markDirty() {
		// Marks both the renderer and this controller as changed.
		engine.markDirty();
		
		dirty = true;
	}
	
	public void commit() {
		engine.commit();
	}



	public void clearSelection() {
		engine.clearSelection();
		
	}



	public BaseSticker getSelectedSticker() {
		return engine.getSelectedSticker();
	}



	public void bringSelectedToFront() {
		engine.bringSelectedToFront();
	}




	public int getStickerCount() {
		
		return engine.getStickerCount();
	}



	public int getSelectedIndex() {
		return engine.getSelectedIndex();
	}
	
	public StickerItem getSelectedItem() {
		return engine.getSelectedItem();
	}


	public StickerRenderer getEngine() {
		return engine;
	}

}

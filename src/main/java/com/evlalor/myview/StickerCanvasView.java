/*
 * Shows movable stickers and passes touches to a controller, which owns the sticker list, the
 * selection and the drawing. initView creates the selection panel and the controller. Until then,
 * drawing and touches do nothing, and any method that uses the controller fails. refresh sets the
 * needsUpdate flag and invalidates, so the controller redraws on the next draw. Touches either
 * stay here or pass to the views below, decided once at the start of each gesture.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Canvas of movable stickers. It draws in onDraw, so a View.draw capture of its parent includes
 * the stickers. initView must be called before it is used.
 */
public class StickerCanvasView extends View {

    /**
     * Set by refresh, read and cleared by the controller on the next draw.
     */
    boolean needsUpdate;
    /**
     * Created by initView through the overridable factory. showImageTransformPanel shows and
     * enables it.
     */
    private StickerController selectionGroup;
    /**
     * Null until initView. onDraw, onSizeChanged and onTouchEvent check for that, but the other
     * methods need it set.
     */
    private StickerCanvasController controller;
    /**
     * Whether touches that miss every sticker are kept (true) or left to the views beneath.
     */
    private boolean touchResult;
    /**
     * Holds the decision made at ACTION_DOWN for the rest of the gesture.
     */
    private boolean consumeTouch;

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Factory for the selection frame and handles; subclasses may keep what they create.
     */
    public StickerController createImageTransformPanel() {
        return new StickerController(getContext());
    }

    public void initView() {
        selectionGroup = createImageTransformPanel();
        // Gives the controller this view, which draws through it and reads needsUpdate.
        controller = new StickerCanvasController(this, new StickerRenderer(getContext()));
    }

    StickerController getSelectionGroup() {
        return selectionGroup;
    }

    public void setStickerCallBack(StickerListener listener) {
        // Listeners are added, not replaced, so each call adds another one.
        controller.addOnUpdateListener(listener);
    }

    public List<StickerItem> getStickers() {
        // removeCurSticker removes items through this same call.
        return controller.getStickers();
    }

    /**
     * The new sticker is added on top and selected. The matrices are its initial rotation,
     * translation and scale.
     */
    public void addSticker(BaseSticker sticker, Matrix rotate, Matrix translate, Matrix scale) {
        controller.addStickerFromBitmap(sticker, rotate, translate, scale);
    }

    public void refresh() {
        // invalidate alone does not make the controller rebuild; the flag tells it to.
        needsUpdate = true;
        invalidate();
    }

    public void showImageTransformPanel() {
        selectionGroup.visible = true;
        // Enables the panel as well as showing it, and redraws.
        selectionGroup.enabled = true;
        refresh();
    }

    /**
     * The selected sticker, which a delete-handle hit refers to.
     */
    public BaseSticker getCurRemoveSticker() {
        return controller.getSelectedSticker();
    }

    public void removeCurSticker() {
        // Removes the selected item first, then clears the selection, so nothing still refers to
        // the removed item.
        controller.getStickers().remove(controller.getSelectedItem());
        controller.clearSelection();
        refresh();
    }

    /**
     * For the selected sticker after its bitmap was rebuilt.
     */
    public void updateCurStickerSize(int w, int h) {
        StickerItem item = controller.getSelectedItem();
        if (item != null) {
            // With nothing selected, only the redraw happens.
            item.setSize(w, h);
        }
        refresh();
    }

    /**
     * Rebuilds every text sticker drawn from this drawer and fits its item to the new bitmap.
     */
    public void updateTextSticker(TextDrawer textDrawer) {
        for (StickerItem item : getStickers()) {
            // Compares by identity, so only stickers built from this very drawer are rebuilt.
            // Unlike updateCurStickerSize, this method does not call refresh.
            if (item.getSticker() instanceof TextSticker && ((TextSticker) item.getSticker()).getTextSource() == textDrawer) {
                ((TextSticker) item.getSticker()).rebuildBitmap();
                // setSize keeps each sticker's centre in place while its size changes.
                item.setSize(item.getSticker().getWidth(), item.getSticker().getHeight());
            }
        }
    }

    /**
     * Gives the selected sticker a new image and fits its item to it.
     */
    public void updateImageSticker(Bitmap image) {
        StickerItem item = controller.getSelectedItem();
        if (item != null) {
            // Does nothing with no selection, and like updateTextSticker it does not call refresh.
            item.getSticker().setBitmap(image);
            item.setSize(item.getSticker().getWidth(), item.getSticker().getHeight());
        }
    }

    public void setTouchResult(boolean touchResult) {
        this.touchResult = touchResult;
    }

    /**
     * Deselects, so that neither this bitmap nor a capture of the view taken next shows the
     * frame and handles.
     */
    public Bitmap getResultBitmap() {
        // Clears the selection before rendering, so the frame and handles are not in the output.
        controller.clearSelection();
        refresh();
        return controller.render();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until initView has created the controller.
        if (controller != null) {
            controller.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (controller != null) {
            // Passes the new size to the controller.
            controller.setSize(w, h);
        }
    }

    /**
     * A touch that goes down on a sticker or a handle is always kept. Any other touch is kept only
     * while the touch result is set; otherwise it goes on to the views beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before initView, every touch passes to the views beneath.
        if (controller == null) return false;
        // The controller handles the event first, so at ACTION_DOWN isTouchOnSticker already
        // reflects this touch.
        controller.onTouch(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided only at ACTION_DOWN. Returning false there means this view gets none of the
            // gesture's later events, so a miss goes on to the views beneath.
            consumeTouch = touchResult || controller.getEngine().isTouchOnSticker();
        }
        // Redraws on every event, so a dragged sticker follows the finger.
        invalidate();
        return consumeTouch;
    }
}

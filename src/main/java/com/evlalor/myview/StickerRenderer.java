/*
 * Keeps the stickers in a list whose order is the drawing order, with the last item on top. It
 * draws the background, then the visible stickers, then the selection group's handles, all shifted
 * by the offset. Touch events are moved into the same shifted space. On ACTION_DOWN the hit
 * decides which listener callbacks fire. Later events of that touch go to the StickerController,
 * and on ACTION_UP the listeners get either an update or an edit request. setBackground and
 * setSelectionGroup must be called before draw, touch or selection, since those use both without
 * null checks.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the stickers in drawing order, draws them and hands touches to the selection group.
 */
public class StickerRenderer {

    /**
     * Index order is drawing order: index 0 is drawn first and the last item is drawn on top and
     * hit-tested first.
     */
    private final List<StickerItem> stickers = new ArrayList<StickerItem>();
    private final List<StickerListener> listeners = new ArrayList<StickerListener>();
    private BitmapBackground background;
    private StickerController selectionGroup;
    /**
     * Null when nothing is selected; select and clearSelection keep the selection group pointed at
     * the same item.
     */
    private StickerItem selectedItem;
    /**
     * While true, onTouchEvent ignores every event and returns false.
     */
    private boolean locked;
    /**
     * Set only by markDirty and cleared by commit, so commit does nothing until something was
     * marked.
     */
    private boolean dirty;
    private int width;
    private int height;
    /**
     * The shift applied both to drawing and, in reverse, to touch coordinates.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Distance in pixels a pointer may drift from the down point before the gesture counts as a
     * move.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * The current touch went down on a sticker or a handle.
     */
    private boolean touchOnSticker;
    /**
     * The current touch is passed on to the selection group.
     */
    private boolean forwarding;
    /**
     * Set on down; true only when the body of the already selected sticker was hit, not a handle
     * or another sticker.
     */
    private boolean tapOnSelected;
    /**
     * Becomes true during a forwarded touch and stays true until the next down.
     */
    private boolean moved;

    public StickerRenderer(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setBackground(BitmapBackground background) {
        this.background = background;
    }

    public void setSelectionGroup(StickerController selectionGroup) {
        this.selectionGroup = selectionGroup;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Takes y before x, the order the controller passes them in.
     */
    public void updateOffset(int offsetY, int offsetX) {
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        drawStickers(canvas);
        // Handles are drawn after the stickers, inside the same translation, so they sit on top at
        // the sticker's position.
        if (selectionGroup.enabled && selectedItem != null) {
            selectionGroup.drawHandles(canvas);
        }
        canvas.restore();
    }

    private void drawStickers(Canvas canvas) {
        background.draw(canvas);
        for (StickerItem item : stickers) {
            if (item.visible) {
                item.getSticker().draw(canvas);
            }
        }
    }

    /**
     * The stickers without handles, at the background's size (or the view's, before one is set).
     * Returns null while both are empty.
     */
    public Bitmap renderBitmap() {
        // A size of zero or less falls back to the view size; for example, a background of width 0
        // in a 1080-wide view gives w = 1080. No offset is applied here.
        int w = background.getWidth() > 0 ? background.getWidth() : width;
        int h = background.getHeight() > 0 ? background.getHeight() : height;
        if (w <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawStickers(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The item is added on top and becomes the selected one.
     */
    public void addSticker(StickerItem item) {
        stickers.add(item);
        // The new item is also handed to the selection group, so its handles show at once.
        select(item);
    }

    public void addListener(StickerListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns whether the touch went down on a sticker or a handle. A down on the delete handle
     * is only reported; a down on the selected sticker, its zoom handle or another sticker starts
     * a gesture on it; a down elsewhere clears the selection.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        // Maps view coordinates into sticker space; with offsetX 40, a touch at x = 100 becomes
        // 60. The shift is undone before returning, so the caller sees the event unchanged.
        event.offsetLocation(-offsetX, -offsetY);
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            touchOnSticker = false;
            forwarding = false;
            moved = false;
            downX = x;
            downY = y;
            boolean handleHit = false;
            boolean deleteHit = false;
            if (selectionGroup.enabled && selectedItem != null) {
                deleteHit = selectionGroup.isDeleteHit((int) x, (int) y);
                handleHit = selectionGroup.isZoomHit((int) x, (int) y);
            }
            // A zoom-handle hit keeps the selected item even where the handle lies outside its box
            // or over another sticker; otherwise the topmost sticker under the point is taken.
            StickerItem target = handleHit ? selectedItem : findItemAt(x, y);
            // Delete wins over every other hit. forwarding stays false, so the rest of this touch
            // is claimed but not passed to the selection group.
            if (deleteHit) {
                touchOnSticker = true;
                resetListeners();
                for (StickerListener l : listeners) l.onStickerRemoved();
            } else if (target != null && selectionGroup.enabled) {
                touchOnSticker = true;
                forwarding = true;
                // Worked out before select replaces selectedItem, so it compares with the previous
                // selection.
                tapOnSelected = !handleHit && target == selectedItem;
                select(target);
                resetListeners();
                for (StickerListener l : listeners) l.onStickerTouched(target.getSticker());
            } else {
                clearSelection();
                for (StickerListener l : listeners) l.onStickersDeselected();
            }
        }
        // Only a down can set forwarding. The null check stops forwarding if a listener cleared
        // the selection during the touch.
        if (forwarding && selectedItem != null) {
            selectionGroup.handleTouchEvent(event);
            // A second pointer, or a drift beyond the slop on either axis, marks a move. With slop
            // 16 and a down at (100,100), an event at (110,117) counts because 17 > 16.
            if (action == MotionEvent.ACTION_POINTER_DOWN
                    || Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
                moved = true;
            }
            // Each listener gets at most one callback on up. A tap that first selects a text
            // sticker does not open the editor; only a second tap does.
            if (action == MotionEvent.ACTION_UP) {
                BaseSticker sticker = selectedItem.getSticker();
                for (StickerListener l : listeners) {
                    if (moved) {
                        l.onStickerUpdated(sticker);
                    } else if (tapOnSelected && sticker instanceof TextSticker) {
                        l.onEditTextSticker();
                    }
                }
            }
        }
        event.offsetLocation(offsetX, offsetY);
        // Every event of the touch returns what was decided on its down.
        return touchOnSticker;
    }

    /**
     * True while the current touch is one that went down on a sticker or a handle.
     */
    public boolean isTouchOnSticker() {
        return touchOnSticker;
    }

    /**
     * A touch on a sticker starts a new sticker interaction, so a Resettable listener is reset
     * first; the callbacks that follow may then change its state again.
     */
    private void resetListeners() {
        for (StickerListener l : listeners) {
            if (l instanceof Resettable) {
                ((Resettable) l).reset();
            }
        }
    }

    /**
     * The topmost visible item whose box contains the point, or null.
     */
    private StickerItem findItemAt(float x, float y) {
        // Maps the point through the inverse of each item's matrix into the item's own box from 0
        // to width and 0 to height, so rotated and scaled stickers are hit exactly. Items whose
        // matrix cannot be inverted are skipped, and points on the box edge count as hits.
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerItem item = stickers.get(i);
            if (!item.visible || !item.getMatrix().invert(inverse)) continue;
            point[0] = x;
            point[1] = y;
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[0] <= item.width && point[1] >= 0 && point[1] <= item.height) {
                return item;
            }
        }
        return null;
    }

    private void select(StickerItem item) {
        selectedItem = item;
        selectionGroup.setSticker(item);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void release() {
        stickers.clear();
        listeners.clear();
        // Also clears the selection group's sticker, so no handles are drawn afterwards. The
        // background and the selection group are kept.
        clearSelection();
    }

    /**
     * The live list, in drawing order.
     */
    public List<StickerItem> getStickers() {
        return stickers;
    }

    public void markDirty() {
        dirty = true;
    }

    /**
     * Commits the pending transforms of every item, once something was marked dirty.
     */
    public void commit() {
        // Every item's transforms are handled the same way: each one is set from its current value
        // and then applied with an identity matrix.
        if (!dirty) return;
        for (StickerItem item : stickers) {
            item.setTranslateMatrix(item.getTranslateMatrix());
            item.applyTranslate(new Matrix());
            item.setScaleMatrix(item.getScaleMatrix());
            item.applyScale(new Matrix());
            item.setRotateMatrix(item.getRotateMatrix());
            item.applyRotate(new Matrix());
        }
        dirty = false;
    }

    public void clearSelection() {
        selectedItem = null;
        selectionGroup.setSticker(null);
    }

    public BaseSticker getSelectedSticker() {
        return selectedItem != null ? selectedItem.getSticker() : null;
    }

    public void bringSelectedToFront() {
        // If the item is not in the list, remove returns false and nothing changes. After the
        // move, the item is drawn last and is found first by hit tests.
        if (selectedItem != null && stickers.remove(selectedItem)) {
            stickers.add(selectedItem);
        }
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /**
     * -1 when nothing is selected.
     */
    public int getSelectedIndex() {
        return stickers.indexOf(selectedItem);
    }

    public StickerItem getSelectedItem() {
        return selectedItem;
    }
}

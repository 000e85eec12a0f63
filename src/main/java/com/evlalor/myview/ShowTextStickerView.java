/*
 * Links the text editor to the sticker canvas. addText turns finished text into a centred, fitted
 * sticker and shows the canvas. setSurfaceVisibility and restoreSurface hide the canvas and bring
 * it back. Size changes are posted to a handler, so they run after the current work on the thread.
 * release drops those posts and the canvas reference, so the posted work cannot reach a canvas
 * that has gone.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The overlay's link to the sticker canvas: finished text goes onto the canvas from here, and the
 * canvas is hidden and shown again around editing. It takes no touches itself.
 */
public class ShowTextStickerView extends View {

    /**
     * Set by setInstaTextView; may stay null.
     */
    TextStickerLayout instaTextView;
    /**
     * Null until setStickerCanvasView runs and again after release. Methods that use it without a
     * check need it set.
     */
    StickerCanvasView surfaceView;
    /**
     * The canvas whose stickers are rebuilt after an edit; the same view as surfaceView.
     */
    StickerCanvasView stickerEditor;
    float lastSurfaceWidth;
    float lastSurfaceHeight;
    private boolean isTouchResult;
    /**
     * Bound to the thread that constructs the view, so posted size changes run on that thread.
     */
    private Handler handler = new Handler();

    public ShowTextStickerView(Context context) {
        super(context);
    }

    public ShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInstaTextView(TextStickerLayout instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void setStickerCanvasView(StickerCanvasView canvasView) {
        this.surfaceView = canvasView;
        this.stickerEditor = canvasView;
    }

    /**
     * When set, the canvas keeps touches after the new text has been added to it.
     */
    public void setIsTouchResult(boolean isTouchResult) {
        this.isTouchResult = isTouchResult;
    }

    /**
     * Puts the text on the canvas as a new sticker, centred and scaled down to fit, and shows the
     * canvas again.
     */
    public void addText(TextDrawer textDrawer) {
        int surfaceWidth = surfaceView.getWidth();
        int surfaceHeight = surfaceView.getHeight();
        // Each call builds a new sticker from the drawer, so adding the same drawer twice gives
        // two stickers.
        TextSticker sticker = new TextSticker(textDrawer, surfaceWidth);
        // The bitmap must exist before the scale is computed, because the sticker's width and
        // height come from it.
        sticker.rebuildBitmap();
        // Only ever shrinks. For example, with a 1000×800 canvas and a 1200×400 sticker, min(1,
        // 0.833, 2) gives a scale of 0.833.
        float scale = Math.min(1f, Math.min((float) surfaceWidth / sticker.getWidth(), (float) surfaceHeight / sticker.getHeight()));
        Matrix rotate = new Matrix();
        Matrix translate = new Matrix();
        // Centres the unscaled box: in the example above, that is (-100, 200).
        translate.postTranslate((surfaceWidth - sticker.getWidth()) / 2f, (surfaceHeight - sticker.getHeight()) / 2f);
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale);
        surfaceView.addSticker(sticker, rotate, translate, scaleMatrix);
        // Shows the canvas again after it was hidden for editing, then redraws it with the new
        // sticker.
        setSurfaceVisibility(VISIBLE);
        surfaceView.refresh();
        // Can only turn the canvas's touch result on; this method never turns it off.
        if (isTouchResult) {
            surfaceView.setTouchResult(true);
        }
    }

    public void restoreSurface() {
        setSurfaceVisibility(VISIBLE);
        // Skips the redraw once release has cleared the canvas.
        if (surfaceView != null) {
            surfaceView.refresh();
        }
    }

    public void setSurfaceVisibility(int visibility) {
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }

    public Bitmap getResultBitmap() {
        return surfaceView.getResultBitmap();
    }

    /**
     * Drops pending updates and the canvas, which stays with its owner.
     */
    public void release() {
        // Drops any size change still queued, since it would use the canvas cleared below.
        handler.removeCallbacksAndMessages(null);
        surfaceView = null;
        stickerEditor = null;
    }

    /**
     * A new size for the canvas; the stickers are moved in proportion.
     */
    public void setShowSize(RectF size) {
        // Posted rather than run now, so it runs after the current layout work.
        handler.post(new StickerBoundsClamper(this, size));
    }

    /**
     * A new size for the canvas; the stickers stay where they are.
     */
    public void setTextSize(RectF size) {
        handler.post(new SurfaceSizeUpdater(this, size));
    }

    void setSurfaceSize(RectF size) {
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        // Casting truncates, so 320.7 becomes 320.
        params.width = (int) size.width();
        params.height = (int) size.height();
        surfaceView.setLayoutParams(params);
    }
}

/*
 * Builds a two-state image button from asset files. The two paths are set first, then loadImages
 * decodes both bitmaps and wraps them in a state-list drawable. The view owns the bitmaps: it
 * recycles them before loading again and in recycleImages. Changing the touch flag rebuilds the
 * drawable from the bitmaps already loaded.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image button whose normal and pressed images are asset files. The pressed image shows while the
 * view is selected, and while it is pressed unless the touch effect is turned off.
 */
public class SelectorImageView extends ImageView {

    /**
     * Asset paths, read only by loadImages.
     */
    private String imgPath;
    private String imgPressedPath;
    private Bitmap image;
    /**
     * Both bitmaps are owned by this view and recycled here.
     */
    private Bitmap pressedImage;
    /**
     * Defaults to true, so pressing shows the pressed image.
     */
    private boolean touchFlag = true;

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgPressedPath(String imgPressedPath) {
        this.imgPressedPath = imgPressedPath;
    }

    /**
     * Reads both images; the paths must be set first.
     */
    public void loadImages() {
        // Frees the previous pair first, so reloading does not leave old bitmaps behind.
        recycleImages();
        // Either load can give null for a missing or unreadable file. applyImages then leaves the
        // view empty.
        image = ShadowBitmapLoader.loadBitmap(getResources(), imgPath);
        pressedImage = ShadowBitmapLoader.loadBitmap(getResources(), imgPressedPath);
        applyImages();
    }

    /**
     * false keeps the normal image while the view is pressed.
     */
    public void setTouchFlag(boolean touchFlag) {
        this.touchFlag = touchFlag;
        // Rebuilds at once, so the new flag applies to the images already loaded.
        applyImages();
    }

    /**
     * The view shows nothing afterwards, until loadImages runs again.
     */
    public void recycleImages() {
        // Removes the drawable before recycling, so the view never tries to draw a recycled
        // bitmap.
        setImageDrawable(null);
        if (image != null) {
            image.recycle();
            image = null;
        }
        if (pressedImage != null) {
            pressedImage.recycle();
            pressedImage = null;
        }
    }

    private void applyImages() {
        // Both images are needed, so a failed load or a call before loadImages leaves the view as
        // it is.
        if (image == null || pressedImage == null) return;
        StateListDrawable states = new StateListDrawable();
        BitmapDrawable pressed = new BitmapDrawable(getResources(), pressedImage);
        // A StateListDrawable uses the first matching entry, so selected wins over pressed.
        states.addState(new int[]{android.R.attr.state_selected}, pressed);
        if (touchFlag) {
            // Without this entry, a press falls through to the normal image.
            states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        // The empty state set matches every state, so it must come last as the fallback.
        states.addState(new int[0], new BitmapDrawable(getResources(), image));
        setImageDrawable(states);
    }
}

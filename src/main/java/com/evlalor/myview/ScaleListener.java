package com.evlalor.myview;

import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final StickerController owner;

    ScaleListener(StickerController owner) {
        this.owner = owner;
    }

    /**
     * Multiplies the pending scale by each step's factor and clamps it to 0.1–10. For example, 8 ×
     * 1.5 = 12 is clamped to 10.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        owner.scale *= detector.getScaleFactor();
        // Don't let the object get too small or too large.
        owner.scale = Math.max(0.1f, Math.min(owner.scale, 10.0f));
        return true;
    }

}

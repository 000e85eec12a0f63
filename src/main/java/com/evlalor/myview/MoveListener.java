/*
 * Adds each move gesture's delta to the controller's transX and transY, which handleTouchEvent
 * turns into a translate matrix; true marks the event consumed.
 */
package com.evlalor.myview;

import android.graphics.PointF;

class MoveListener extends DefaultMoveGestureListener {

    final StickerController owner;

    MoveListener(StickerController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onMove(MoveGestureDetector detector) {
        PointF delta = detector.getDelta();
        owner.transX += delta.x;
        owner.transY += delta.y;
        return true;
    }

}

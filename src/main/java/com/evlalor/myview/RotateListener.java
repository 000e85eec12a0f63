/*
 * Subtracts each rotation gesture angle from the controller's rotationAngle, which
 * handleTouchEvent applies as a rotate matrix.
 */
package com.evlalor.myview;

class RotateListener extends DefaultRotateGestureListener {
    final StickerController owner;

    RotateListener(StickerController owner) {
        super();
        this.owner = owner;
    }


    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        owner.rotationAngle -= detector.getAngle();
        return true;
    }
}

/*
 * Accepts each rotation at its start. It returns false from onRotate, so RotateGestureDetector
 * keeps measuring the angle from its older reference event; onEnd does nothing.
 */
package com.evlalor.myview;

/**
 * Default implementation of a {@link RotateGestureListener}.
 */
public class DefaultRotateGestureListener implements RotateGestureListener {
    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onRotateBegin(RotateGestureDetector detector) {
        return true;
    }

    @Override
    public void onEnd(RotateGestureDetector detector) {

    }
}

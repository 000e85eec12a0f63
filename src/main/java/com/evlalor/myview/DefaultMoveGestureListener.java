/*
 * Accepts every move gesture at its start. It returns false from onMove, so the detector keeps its
 * old reference event.
 */
package com.evlalor.myview;

public class DefaultMoveGestureListener implements MoveGestureListener {
    @Override
    public boolean onMove(MoveGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onMoveBegin(MoveGestureDetector detector) {
        return true;
    }

    @Override
    public void onEnd(MoveGestureDetector detector) {

    }
}

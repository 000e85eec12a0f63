package com.evlalor.myview;

public class DefaultMoveGestureListener implements MoveGestureListener {
    @Override
    public boolean shouldBegin(MoveGestureDetector detector) {
        return false;
    }

    @Override
    public boolean shouldUpdate(MoveGestureDetector detector) {
        return true;
    }

    @Override
    public void onEnd(MoveGestureDetector detector) {

    }
}

package com.evlalor.myview;

/**
 * Callbacks from MoveGestureDetector. shouldBegin decides when the reference event is replaced.
 */
public interface MoveGestureListener {
    public boolean shouldBegin(MoveGestureDetector detector);

    public boolean shouldUpdate(MoveGestureDetector detector);

    public void onEnd(MoveGestureDetector detector);
}

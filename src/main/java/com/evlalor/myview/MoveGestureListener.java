package com.evlalor.myview;

/**
 * Callbacks from MoveGestureDetector. onMove decides when the reference event is replaced.
 */
public interface MoveGestureListener {
    public boolean onMove(MoveGestureDetector detector);

    public boolean onMoveBegin(MoveGestureDetector detector);

    public void onEnd(MoveGestureDetector detector);
}

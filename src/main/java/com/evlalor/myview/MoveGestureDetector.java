/*
 * Reports how far the centroid of all touch pointers has moved from a reference event. ACTION_DOWN
 * stores a copy of the event as the reference, and an ACTION_MOVE in the start phase asks
 * onMoveBegin whether the gesture becomes active. Later ACTION_MOVE events recompute both
 * centroids and the delta; when onMove returns true, the current event becomes the new reference.
 * ACTION_UP or ACTION_CANCEL calls onEnd and then resets.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Tracks how far the centroid of all pointers moves between events.
 */

public class MoveGestureDetector extends TwoPointerGestureDetector {

    /**
     * One static instance, handed out by getDelta whenever the pointer count changed.
     */
    private static final PointF ZERO_POINT = new PointF();

    private final MoveGestureListener listener;

    private PointF currentCentroid;
    private PointF previousCentroid;

    private PointF delta = new PointF();
    @SuppressWarnings("unused")
	private PointF totalDelta = new PointF();

    /**
     * Default constructor for MoveGesture detector
     *
     * @param context Activity context for the detector
     * @param listener Listener which is notified on gesture changes
     */
    public MoveGestureDetector(Context context, MoveGestureListener listener) {
        super(context);

        this.listener = listener;
    }

    /**
     * Averages all pointer coordinates. Example: pointers at (100,200) and (300,400) give
     * (200,300). A null event gives (0,0).
     */
    private PointF computeCentroid(MotionEvent event) {
        if(event != null) {
            int count = event.getPointerCount();
            float x = 0;
            float y = 0;
            for(int i = 0; i < count; i++) {
                x += event.getX(i);
                y += event.getY(i);
            }

            x /= count;
            y /= count;

            return new PointF(x, y);
        } else {
            return new PointF();
        }
    }

    @Override
    protected void handleInProgressEvent(int actionMasked, MotionEvent event) {
        switch(actionMasked) {
            case MotionEvent.ACTION_MOVE:
                updateCentroids(event);

                // Because of the short-circuit, onMove is not called at all when the ratio is 0.67
                // or below. Example: a pressure of 0.5 against 0.8 gives 0.625, so the listener is
                // skipped.
                final float scaleFactor = currentPressure / previousPressure;

                // The reference event is replaced only when the pressure ratio is above 0.67 and the
                // listener agrees. Otherwise deltas keep measuring from the older event.
                if(scaleFactor > 0.67f && listener.onMove(this)) {
                    previousEvent.recycle();
                    previousEvent = MotionEvent.obtain(event);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onEnd(this);
                reset();
                break;
        }
    }

    @Override
    protected void handleStartProgressEvent(int actionMasked, MotionEvent event) {
        switch(actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // Order matters here: updateCentroids does nothing unless previousEvent is set, so
                // the copy must be stored first.
                reset();

                previousEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                updateCentroids(event);
                break;


            case MotionEvent.ACTION_MOVE:
                gestureActive = listener.onMoveBegin(this);
                break;
        }
    }

    @Override
    protected void updateCentroids(MotionEvent event) {
        if(event != null && previousEvent != null) {
            super.updateCentroids(event);

            final MotionEvent previousEvent = this.previousEvent;

            currentCentroid = computeCentroid(event);
            previousCentroid = computeCentroid(previousEvent);

            // A pointer landing or lifting would make the centroid jump, so the delta is zero
            // instead. Example: a second finger added at (300,100) beside one at (100,100) would
            // move the centroid 100 px.
            if(previousEvent.getPointerCount() != event.getPointerCount()) {
                delta = ZERO_POINT;
            } else {
                delta = new PointF(currentCentroid.x - previousCentroid.x,
                                   currentCentroid.y - previousCentroid.y);
            }
            totalDelta.x += delta.x;
            totalDelta.y += delta.y;
        }
    }

    /**
     * Returns the centroid movement since the reference event. Since the reference advances only
     * when onMove returns true, returning false lets the delta keep growing.
     */
    public PointF getDelta() {
        return delta;
    }
}

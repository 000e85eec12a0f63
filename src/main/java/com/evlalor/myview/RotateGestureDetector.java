package com.evlalor.myview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detects rotation gestures made with two pointers.
 */
public class RotateGestureDetector extends TwoPointerGestureBase {

    private final RotateGestureListener listener;

    private boolean pointerNearEdge;

    /**
     * Creates a rotation gesture detector.
     *
     * @param context Activity context
     * @param listener Listener for notification of rotate gesture changes
     */
    public RotateGestureDetector(Context context, RotateGestureListener listener) {
        super(context);

        this.listener = listener;
    }

    @Override
    protected void reset() {
        super.reset();

        pointerNearEdge = false;
    }

    @Override
    protected void handleInProgressEvent(int actionMasked, MotionEvent event) {
        switch(actionMasked) {
            // Centroids are updated, then control falls through to the cancel handling below.
            case MotionEvent.ACTION_POINTER_UP:
                updateCentroids(event);
            case MotionEvent.ACTION_CANCEL:
                // onEnd fires only while pointerNearEdge is false, that is, once the gesture has
                // started.
                if(!pointerNearEdge) {
                    listener.onEnd(this);
                }

                reset();
                break;

            case MotionEvent.ACTION_MOVE:
                updateCentroids(event);

                final float scale = currentPressure / previousPressure;

                if(scale > 0.67f && listener.onRotate(this)) {
                    previousEvent.recycle();
                    previousEvent = MotionEvent.obtain(event);
                }
                break;
        }
    }

    /**
     * Angle in degrees between the previous and current pointer vectors, with no wrapping. For
     * example, (1,0) then (0,1) gives 90. The range is between -360 and 360.
     */
    public float getAngle() {
        return (float) (180 * (Math.atan2(vectorY, vectorX) - Math.atan2(previousVectorY,
                                                                        previousVectorX)) / Math.PI);
    }

    @Override
    protected void handleStartProgressEvent(int actionMasked, MotionEvent event) {
        switch(actionMasked) {
            // A single pointer is ignored, because rotation needs two.
            case MotionEvent.ACTION_DOWN:
                break;

            // A second pointer starts a new gesture with this event as the reference.
            case MotionEvent.ACTION_POINTER_DOWN: {
                reset();

                previousEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                updateCentroids(event);

                // pointerNearEdge stays true while a pointer is near the edge. The listener is asked
                // only once none is.
                pointerNearEdge = isPointerNearEdge(event);

                if(!pointerNearEdge) {
                    gestureActive = listener.onRotateBegin(this);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE:
                if(pointerNearEdge) {
                    pointerNearEdge = isPointerNearEdge(event);

                    if(!pointerNearEdge) {
                        gestureActive = listener.onRotateBegin(this);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
    }
}

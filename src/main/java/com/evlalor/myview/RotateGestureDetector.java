package com.evlalor.myview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detects rotation gestures made with two pointers.
 */
public class RotateGestureDetector extends TwoPointerGestureBase {

    private final RotateGestureListener listener;

    private boolean rotationActive;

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

        rotationActive = false;
    }

    @Override
    protected void onActionChanged(int actionMasked, MotionEvent event) {
        switch(actionMasked) {
            // Centroids are updated, then control falls through to the cancel handling below.
            case MotionEvent.ACTION_POINTER_UP:
                updateCentroids(event);
            case MotionEvent.ACTION_CANCEL:
                // onEnd fires only while rotationActive is false, that is, after the start
                // threshold check has failed.
                if(!rotationActive) {
                    listener.onEnd(this);
                }

                reset();
                break;

            case MotionEvent.ACTION_MOVE:
                updateCentroids(event);

                final float scale = currentSpan / previousSpan;

                if(scale > 0.67f && listener.shouldBegin(this)) {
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
    protected void onActionUpdate(int actionMasked, MotionEvent event) {
        switch(actionMasked) {
            // A single pointer is ignored, because rotation needs two.
            case MotionEvent.ACTION_DOWN:
                break;

            // A second pointer starts a new gesture with this event as the reference.
            case MotionEvent.ACTION_POINTER_DOWN: {
                reset();

                previousEvent = MotionEvent.obtain(event);
                eventTime = 0;
                updateCentroids(event);

                // rotationActive stays true while the threshold holds. The listener is asked only
                // once it fails.
                rotationActive = isStartThresholdMet(event);

                if(!rotationActive) {
                    gestureActive = listener.shouldUpdate(this);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE:
                if(rotationActive) {
                    rotationActive = isStartThresholdMet(event);

                    if(!rotationActive) {
                        gestureActive = listener.shouldUpdate(this);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
    }
}

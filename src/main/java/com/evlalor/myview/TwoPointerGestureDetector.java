/*
 * Routes each touch event of a two-pointer gesture detector to one of two abstract handlers,
 * chosen by gestureActive, and always claims the event by returning true. Subclasses decide when a
 * gesture starts and ends. They set gestureActive, keep their own copy of the reference event in
 * previousEvent, and call updateCentroids to refresh both pressures and the elapsed time against
 * that copy. reset recycles the copy and clears the flag, so previousEvent must not be read after
 * it until a new copy is stored.
 */
package com.evlalor.myview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base of the gesture detectors. Events go to handleStartProgressEvent until a gesture is active
 * and to handleInProgressEvent while it is.
 */
public abstract class TwoPointerGestureDetector {

    protected final Context context;
    /**
     * Copy of the reference event that the current event is compared with.
     */
    protected MotionEvent previousEvent;
    /**
     * Time between the reference event and the current one, in ms.
     */
    protected long timeDelta;
    /**
     * Only subclasses set this; reset is the one place here that clears it.
     */
    protected boolean gestureActive;
    /**
     * Pressure of the current and the reference event. Their ratio tells a steady touch from one
     * that is lifting, and both stay non-zero with a single pointer.
     */
    protected float currentPressure;
    protected float previousPressure;

    public TwoPointerGestureDetector(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        final int actionMasked = event.getActionMasked();
        if (!gestureActive) {
            handleStartProgressEvent(actionMasked, event);
        } else {
            handleInProgressEvent(actionMasked, event);
        }
        return true;
    }

    /**
     * Called while a gesture is in progress.
     */
    protected abstract void handleInProgressEvent(int actionMasked, MotionEvent event);

    /**
     * Called while no gesture is in progress.
     */
    protected abstract void handleStartProgressEvent(int actionMasked, MotionEvent event);

    /**
     * Needs the reference event.
     */
    protected void updateCentroids(MotionEvent event) {
        final MotionEvent previous = previousEvent;
        // getActionIndex is 0 for actions that are not pointer up or down, so a move reads the
        // first pointer's pressure.
        currentPressure = event.getPressure(event.getActionIndex());
        previousPressure = previous.getPressure(previous.getActionIndex());
        timeDelta = event.getEventTime() - previous.getEventTime();
    }

    protected void reset() {
        if (previousEvent != null) {
            // Recycling hands the event back to the pool, and nulling the field keeps a second
            // reset from recycling it twice.
            previousEvent.recycle();
            previousEvent = null;
        }
        gestureActive = false;
    }
}

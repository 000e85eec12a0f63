package com.evlalor.myview;

/**
 * Callback for {@link RotateGestureDetector}.
 */
public interface RotateGestureListener {

    /**
     * Called while the pointers move and the span ratio is above the threshold.
     *
     * @param detector Detector that handled the event
     * @return true to take the current event as the new reference event
     */
    public boolean shouldBegin(RotateGestureDetector detector);

    /**
     * Called when the gesture starts, or when the start threshold is no longer met.
     *
     * @param detector Detector that handled the event
     * @return If the gesture should stay active
     */
    public boolean shouldUpdate(RotateGestureDetector detector);

    /**
     * Called when the gesture has stopped
     *
     * @param detector Detector that handled the event
     */
    public void onEnd(RotateGestureDetector detector);
}

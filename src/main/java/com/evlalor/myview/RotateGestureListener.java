package com.evlalor.myview;

/**
 * Callback for {@link RotateGestureDetector}.
 */
public interface RotateGestureListener {

    /**
     * Called while the pointers move and the pressure ratio is above 0.67.
     *
     * @param detector Detector that handled the event
     * @return true to take the current event as the new reference event
     */
    public boolean onRotate(RotateGestureDetector detector);

    /**
     * Called when the gesture starts, or once no pointer is near the edge any more.
     *
     * @param detector Detector that handled the event
     * @return If the gesture should stay active
     */
    public boolean onRotateBegin(RotateGestureDetector detector);

    /**
     * Called when the gesture has stopped
     *
     * @param detector Detector that handled the event
     */
    public void onEnd(RotateGestureDetector detector);
}

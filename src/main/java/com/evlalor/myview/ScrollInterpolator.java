/*
 * DefaultInterpolator gives a straight line; any other curve must still meet both end values.
 */
package com.evlalor.myview;

/**
 * Maps elapsed time t of duration to a value that runs from begin (t = 0) to begin + change
 * (t = duration).
 */
public interface ScrollInterpolator {
    double interpolate(double t, double begin, double change, double duration);
}

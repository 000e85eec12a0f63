/*
 * Moves at constant speed: at t 5 of duration 10, with begin 100 and change 50, it returns 125.
 */
package com.evlalor.myview;

/**
 * Linear interpolation.
 */
public class DefaultInterpolator implements ScrollInterpolator {
    @Override
    public double interpolate(double t, double begin, double change, double duration) {
        return change * t / duration + begin;
    }
}

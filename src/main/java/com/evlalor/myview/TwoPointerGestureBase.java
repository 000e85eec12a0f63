/*
 * Makes every centroid update also record the vector from pointer 0 to pointer 1, for both the
 * previous and the current event, so subclasses can compare the two vectors. isPointerNearEdge
 * turns the first two pointers into screen positions and tests them against the scaled edge slop
 * of the display.
 */
package com.evlalor.myview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Gesture base that also tracks the vector from the first to the second pointer. The vectors are
 * taken with y pointing up, so an angle between them grows counter-clockwise on the screen.
 */
public abstract class TwoPointerGestureBase extends TwoPointerGestureDetector {

    protected float vectorX;
    protected float vectorY;
    protected float previousVectorX;
    protected float previousVectorY;

    public TwoPointerGestureBase(Context context) {
        super(context);
    }

    @Override
    protected void updateCentroids(MotionEvent event) {
        super.updateCentroids(event);
        final MotionEvent previous = previousEvent;
        // The vectors keep their last values while either event has fewer than two pointers.
        if (previous.getPointerCount() < 2 || event.getPointerCount() < 2) return;
        // The y component is flipped: with pointer 0 at (0,100) and pointer 1 at (100,0), the
        // vector is (100,100), pointing up and to the right on the screen.
        previousVectorX = previous.getX(1) - previous.getX(0);
        previousVectorY = previous.getY(0) - previous.getY(1);
        vectorX = event.getX(1) - event.getX(0);
        vectorY = event.getY(0) - event.getY(1);
    }

    /**
     * True while the gesture must not start yet: a pointer lies within the edge slop of the
     * display, where the system may own the touch.
     */
    protected boolean isPointerNearEdge(MotionEvent event) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        // With a width of 1080 and a slop of 24, x beyond 1056 counts as near the right edge.
        float rightSlop = metrics.widthPixels - edgeSlop;
        float bottomSlop = metrics.heightPixels - edgeSlop;
        // Raw positions are only reported for the first pointer; the others are shifted by the
        // same view offset.
        float offsetX = event.getRawX() - event.getX();
        float offsetY = event.getRawY() - event.getY();
        // Only the first two pointers are tested.
        for (int i = 0; i < Math.min(2, event.getPointerCount()); i++) {
            float x = event.getX(i) + offsetX;
            float y = event.getY(i) + offsetY;
            if (x < edgeSlop || y < edgeSlop || x > rightSlop || y > bottomSlop) {
                return true;
            }
        }
        return false;
    }
}

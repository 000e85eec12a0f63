/*
 * Mutable float pair used as a 2-D vector; subtract changes it in place.
 */
package com.evlalor.myview;

/**
 * A 2-D vector in screen coordinates, where y points down.
 */
class Vector2 {
    float x;
    float y;

    Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Subtracts in place.
     */
    void subtract(Vector2 other) {
        x -= other.x;
        y -= other.y;
    }

    /**
     * Signed angle in radians from other to this, positive when it turns clockwise on screen.
     */
    double angleWith(Vector2 other) {
        // atan2(cross, dot): other (1,0) and this (0,1) give π/2, and every result lies in (-π,
        // π].
        return Math.atan2(other.x * y - other.y * x, other.x * x + other.y * y);
    }
}

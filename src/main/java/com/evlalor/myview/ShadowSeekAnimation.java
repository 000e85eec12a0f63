/*
 * Moves a ShadowSeekBar's thumb over durationMs by posting itself again to the bar's handler until
 * the time is up. Each run interpolates the total travel from 0 toward targetX and targetY for the
 * elapsed time.
 */
package com.evlalor.myview;

class ShadowSeekAnimation implements Runnable {
    /**
     * Travel applied so far, so each step shifts the bar only by the new part.
     */
    double currentX;
    double currentY;
    private final double durationMs;
    private final long startTime;
    private final int endOffset;
    final ShadowSeekBar seekBar;
    private final double targetX;
    private final double targetY;

    ShadowSeekAnimation(ShadowSeekBar seekBar, double durationMs, long startTime, double targetX, double targetY, int endOffset) {
        this.seekBar = seekBar;
        this.durationMs = durationMs;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.endOffset = endOffset;
        this.currentX = 0.0;
        this.currentY = 0.0;

    }

    @Override
    public void run() {
        // Elapsed time is capped at durationMs, so the last step interpolates exactly to the
        // targets and ends the loop.
        double currentTime = Math.min(this.durationMs, (double) (System.currentTimeMillis() - this.startTime));
        double deltaX = this.seekBar.animator.interpolate(currentTime, 0.0, this.targetX, this.durationMs);
        double deltaY = this.seekBar.animator.interpolate(currentTime, 0.0, this.targetY, this.durationMs);
        // Example: if the interpolated X is 30 and 20 was applied before, the bar shifts by 10.
        this.seekBar.shiftOffset(deltaX - this.currentX, deltaY - this.currentY);
        this.currentX = deltaX;
        this.currentY = deltaY;
        if (currentTime < this.durationMs) {
            this.seekBar.handler.post(this);
        } else {
            // When the animation ends, the thumb snaps to endOffset.
            this.seekBar.animating = false;
            this.seekBar.thumbOffset = this.endOffset;
            this.seekBar.invalidate();
        }
    }
}

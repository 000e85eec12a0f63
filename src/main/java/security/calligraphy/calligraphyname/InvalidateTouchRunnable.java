/*
 * Turns off the sticker canvas touch result, then invalidates the main layout so that it redraws.
 */
package security.calligraphy.calligraphyname;

class InvalidateTouchRunnable implements Runnable {
    final CreatorActivity activity;
    InvalidateTouchRunnable(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void run() {
        activity.stickerCanvas.setTouchResult(false);
        activity.mainLayout.invalidate();
    }
}

/*
 * Runnable that sets the sticker canvas touch result to false, the same effect as
 * ClearTouchResultRunnable.
 */
package security.calligraphy.calligraphyname;

class ResetTouchResultRunnable implements Runnable {
    final CreatorActivity activity;
    ResetTouchResultRunnable(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void run() {
        activity.stickerCanvas.setTouchResult(false);
    }
}

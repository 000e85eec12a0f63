/*
 * Runnable that turns off the sticker canvas touch result flag when it runs.
 */
package security.calligraphy.calligraphyname;

class ClearTouchResultRunnable implements Runnable {
    final CreatorActivity activity;
    ClearTouchResultRunnable(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void run() {
        activity.stickerCanvas.setTouchResult(false);
    }
}

/*
 * Runnable that turns on the sticker canvas touch result flag when it runs.
 */
package security.calligraphy.calligraphyname;

class EnableTouchResultRunnable implements Runnable {
    final CreatorActivity activity;
    EnableTouchResultRunnable(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void run() {
        activity.stickerCanvas.setTouchResult(true);
    }
}

/*
 * Runnable that only sets the activity's sticker canvas touch result flag to true.
 */
package security.calligraphy.calligraphyname;

class TouchResultRunnable implements Runnable {
    final CreatorActivity activity;

    TouchResultRunnable(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    public void run() {
        this.activity.stickerCanvas.setTouchResult(true);
    }
}

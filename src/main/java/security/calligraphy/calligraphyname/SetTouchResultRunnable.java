/*
 * Runnable that sets the sticker canvas touch result to true, the same effect as
 * EnableTouchResultRunnable.
 */
package security.calligraphy.calligraphyname;

class SetTouchResultRunnable implements Runnable {
    final CreatorActivity activity;
    SetTouchResultRunnable(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void run() {
        activity.stickerCanvas.setTouchResult(true);
    }
}

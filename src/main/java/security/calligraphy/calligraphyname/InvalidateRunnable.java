/*
 * Runnable that requests a redraw of the activity's sticker canvas, marks the canvas selected and
 * sets its touch result flag to true.
 */
package security.calligraphy.calligraphyname;

class InvalidateRunnable implements Runnable {
    final CreatorActivity activity;

    InvalidateRunnable(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    public void run() {
        this.activity.stickerCanvas.invalidate();
        this.activity.stickerCanvas.findFocus();
        this.activity.stickerCanvas.setSelected(true);
        this.activity.stickerCanvas.setTouchResult(true);
    }
}

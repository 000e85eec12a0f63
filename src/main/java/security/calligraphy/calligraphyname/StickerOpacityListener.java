/*
 * Seek bar listener that stores the opacity only when the user releases the bar, then redraws the
 * preview from the shared bitmap.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

import security.calligraphy.calligraphyname.utils.AppPrefs;

class StickerOpacityListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivity activity;

    StickerOpacityListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // Intermediate drag steps are ignored because onProgressChanged is empty; only the final
        // position is stored.
        this.activity.opacity = seekBar.getProgress();
        // The tinted result goes only to the preview view; AppPrefs.previewBitmap is not
        // reassigned here.
        this.activity.previewImage.setImageBitmap(this.activity.applyHue(AppPrefs.previewBitmap, this.activity.hue, AppPrefs.previewBitmap.getWidth(), AppPrefs.previewBitmap.getHeight()));
    }
}

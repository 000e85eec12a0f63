/*
 * On release, stores the seek bar value as the activity's hue, turns colorize on and redraws the
 * preview through applyHue.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

import security.calligraphy.calligraphyname.utils.AppPrefs;

class StickerSizeListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivity activity;

    StickerSizeListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.hue = seekBar.getProgress();
        this.activity.colorize = true;
        // A hue of 0 is raised to 1, so moving the bar to 0 still gives a colorized preview rather
        // than matching the reset state of hue 0 with colorize off.
        if (this.activity.hue == 0) {
            this.activity.hue = 1;
        }
        this.activity.previewImage.setImageBitmap(this.activity.applyHue(AppPrefs.previewBitmap, this.activity.hue, AppPrefs.previewBitmap.getWidth(), AppPrefs.previewBitmap.getHeight()));
    }
}

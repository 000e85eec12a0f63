/*
 * Resets sticker edits: opacity back to full 255, hue to 0 with colorize off, both seek bars moved
 * to match, and the preview showing the shared bitmap directly, without applyHue.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

import security.calligraphy.calligraphyname.utils.AppPrefs;

class StickerResetListener implements View.OnClickListener {
    final StickerActivity activity;

    StickerResetListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    public void onClick(View view) {
        this.activity.opacity = 255;
        this.activity.opacitySeekBar.setProgress(this.activity.opacity);
        this.activity.hue = 0;
        this.activity.colorize = false;
        this.activity.hueSeekBar.setProgress(this.activity.hue);
        this.activity.previewImage.setImageBitmap(AppPrefs.previewBitmap);
    }
}

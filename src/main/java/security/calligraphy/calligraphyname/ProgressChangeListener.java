/*
 * Seek bar listener that turns progress moved by the user into a brush scale, e.g. progress 40
 * becomes 0.4f.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
    final CreatorActivity activity;

    ProgressChangeListener(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code, such as setProgress, are skipped, so restoring the bar's position
        // does not rescale the brush.
        if (fromUser) {
            this.activity.setBrushScale(progress / 100.0f);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

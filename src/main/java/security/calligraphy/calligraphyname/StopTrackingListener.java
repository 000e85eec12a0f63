/*
 * Seek bar listener that applies the bar's value as brush opacity only when the finger is lifted,
 * e.g. 75 becomes 0.75f; moves during a drag change nothing.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

class StopTrackingListener implements SeekBar.OnSeekBarChangeListener {
    final CreatorActivity activity;

    StopTrackingListener(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.setBrushOpacity(seekBar.getProgress() / 100.0f);
    }
}

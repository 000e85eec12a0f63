/*
 * Drives the hueAngle value of the background image from a seek bar and reloads the image so that
 * the value takes effect.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CreatorActivity activity;
    SizeSeekListener(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags reload the image. Progress is stored as hueAngle unchanged, e.g. 2
        // gives 2.0.
        if (fromUser) {
            activity.hueAngle = progress;
            activity.loadBackgroundImage();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

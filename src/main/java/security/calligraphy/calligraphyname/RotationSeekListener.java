/*
 * Sets the background image rotation from a seek bar and reloads the image.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

class RotationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CreatorActivity activity;
    RotationSeekListener(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int rotation, boolean fromUser) {
        if (fromUser) {
            // Only user drags count. The progress is stored unchanged, so 90 gives 90.0.
            activity.imageRotation = rotation;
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

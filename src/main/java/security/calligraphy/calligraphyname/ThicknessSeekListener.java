/*
 * Sets the background image scale from a seek bar and reloads the image.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

class ThicknessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final CreatorActivity activity;
    ThicknessSeekListener(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int scale, boolean fromUser) {
        if (fromUser) {
            // Progress 8 gives (8 + 2) / 10 = 1.0, and progress 0 gives 0.2. Only user changes are
            // applied.
            activity.imageScale = (scale + 2.0f) / 10.0f;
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

/*
 * Maps the opacity bar's progress to the background image alpha and reloads the image.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final CreatorActivity activity;
    OpacitySeekListener(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int opacity, boolean fromUser) {
        if (fromUser) {
            // Progress is read as a percentage, so 50 gives 0.5 and 100 gives 1.0. Changes made by
            // code rather than by the user are ignored.
            activity.imageAlpha = opacity / 100.0f;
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

/*
 * Sets the shadow color of the preview text from a color bar, but only while the shadow is
 * switched on.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

import security.calligraphy.calligraphyname.view.ProgressListener;

class ShadowColorListener implements ProgressListener {
    final WatermarkActivity activity;
    ShadowColorListener(WatermarkActivity watermarkActivity) {
        activity = watermarkActivity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int color, boolean fromUser) {
        // With the shadow off, the color is not stored at all, so switching it on later uses the
        // earlier color. The radius stays 1.5, as in the other shadow listeners.
        if (activity.shadowEnabled == 1) {
            activity.shadowColor = color;
            activity.previewText.setShadowLayer(1.5f, activity.shadowDx, activity.shadowDy, activity.shadowColor);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

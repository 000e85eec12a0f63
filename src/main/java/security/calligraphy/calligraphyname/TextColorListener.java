/*
 * Sets the color of the preview text from a color bar on every change, whether user-made or not.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

import security.calligraphy.calligraphyname.view.ProgressListener;

class TextColorListener implements ProgressListener {
    final WatermarkActivity activity;
    TextColorListener(WatermarkActivity watermarkActivity) {
        activity = watermarkActivity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int color, boolean fromUser) {
        // textColor is also the color that ShadowSwitchListener passes when it turns the shadow
        // off.
        activity.textColor = color;
        activity.previewText.setTextColor(activity.textColor);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

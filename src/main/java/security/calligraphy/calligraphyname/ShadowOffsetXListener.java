/*
 * Sets the horizontal shadow offset of the preview text while the shadow is on.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

class ShadowOffsetXListener implements SeekBar.OnSeekBarChangeListener {
    final WatermarkActivity activity;
    ShadowOffsetXListener(WatermarkActivity watermarkActivity) {
        activity = watermarkActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Moves made while the shadow is off are dropped. For example, progress 2 gives shadowDx
        // -3 and progress 5 gives 0.
        if (activity.shadowEnabled == 1) {
            // progress is centered on 5, giving an offset range around zero
            activity.shadowDx = progress - 5;
            // The current dy and color are passed again, so only the x offset changes.
            activity.previewText.setShadowLayer(1.5f, activity.shadowDx, activity.shadowDy, activity.shadowColor);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

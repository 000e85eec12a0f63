/*
 * Seek bar listener that sends feather changes to the vignette view live, on every progress step
 * rather than on release.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

class VignetteFeatherListener implements SeekBar.OnSeekBarChangeListener {
    final VignetteActivity activity;

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    VignetteFeatherListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100, so 50 becomes 0.5f and 100 becomes 1.0f.
        this.activity.vignetteView.setVignetteFeather(progress / 100.0f);
    }
}

/*
 * Color listener that sets the vignette color, then applies the activity's stored intensity again
 * so the new color shows at the current strength.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

import security.calligraphy.calligraphyname.view.ProgressListener;

class VignetteSeekListener implements ProgressListener {
    final VignetteActivity activity;

    VignetteSeekListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The second parameter is passed straight to setVignetteColor as a color, not as a seek
     * position.
     */
    public void onProgressChanged(SeekBar seekBar, int color, boolean fromUser) {
        this.activity.vignetteView.setVignetteColor(color);
        this.activity.vignetteView.setVignetteIntensity(this.activity.intensity);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * Seek bar listener that stores the signed intensity on the activity and applies it to the
 * vignette view on every progress step.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

class VignetteIntensityListener implements SeekBar.OnSeekBarChangeListener {
    final VignetteActivity activity;

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    VignetteIntensityListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps 0..100 to -100..100
        this.activity.intensity = (progress * 2) - 100;
        // Kept on the activity so VignetteSeekListener can apply it again after a color change;
        // for example, progress 25 gives -50.
        this.activity.vignetteView.setVignetteIntensity(this.activity.intensity);
    }
}

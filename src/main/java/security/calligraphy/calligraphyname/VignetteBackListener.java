/*
 * Click listener that sends any click on its view to the activity's back handling, so the view
 * behaves like the system Back key.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class VignetteBackListener implements View.OnClickListener {
    final VignetteActivity activity;

    VignetteBackListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

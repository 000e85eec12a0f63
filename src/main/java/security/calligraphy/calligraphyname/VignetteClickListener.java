/*
 * Click listener that opens the activity's share menu, anchored to the view that was clicked.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class VignetteClickListener implements View.OnClickListener {
    final VignetteActivity activity;

    VignetteClickListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onClick(View view) {
        this.activity.showShareMenu(view);
    }
}

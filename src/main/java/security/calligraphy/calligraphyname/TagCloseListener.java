/*
 * Click listener for the single tag overlay; once the frame is GONE, TagAddListener accepts a new
 * tag again.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

/**
 * Hides the tag and removes it from layout.
 */
class TagCloseListener implements View.OnClickListener {
    final VignetteActivity activity;

    TagCloseListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onClick(View view) {
        this.activity.findViewById(R.id.fl_tag).setVisibility(View.GONE);
    }
}

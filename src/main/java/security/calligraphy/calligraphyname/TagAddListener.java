package security.calligraphy.calligraphyname;

import android.view.View;
import android.widget.Toast;

/**
 * Allows only one tag at a time.
 */
class TagAddListener implements View.OnClickListener {
    final VignetteActivity activity;

    TagAddListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onClick(View view) {
        // 0 is View.VISIBLE; the toast duration 0 is LENGTH_SHORT.
        if (this.activity.findViewById(R.id.fl_tag).getVisibility() == 0) {
            Toast.makeText(this.activity, "Tag already exist !", 0).show();
        } else {
            this.activity.showAddTextPopup();
        }
    }
}

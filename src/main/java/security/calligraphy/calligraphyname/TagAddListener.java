/*
 * Click listener that opens the add-text popup only when no tag is showing; while the tag frame is
 * visible it shows a toast instead.
 */
package security.calligraphy.calligraphyname;

import android.view.View;
import android.widget.Toast;

class TagAddListener implements View.OnClickListener {
    final VignetteActivity activity;

    TagAddListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onClick(View view) {
        // Only VISIBLE counts as present; an INVISIBLE or GONE frame allows a new tag.
        if (this.activity.findViewById(R.id.fl_tag).getVisibility() == View.VISIBLE) {
            Toast.makeText(this.activity, "Tag already exist !", Toast.LENGTH_SHORT).show();
        } else {
            this.activity.showAddTextPopup();
        }
    }
}

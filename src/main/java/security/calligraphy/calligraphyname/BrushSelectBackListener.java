/*
 * Click listener that sends any click on its view to the activity's back handling, so the view
 * behaves like the system Back key.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class BrushSelectBackListener implements View.OnClickListener {
    final BrushSelectActivity activity;

    BrushSelectBackListener(BrushSelectActivity brushSelectActivity) {
        this.activity = brushSelectActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

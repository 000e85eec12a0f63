/*
 * Click listener that sends any click on its view to the activity's back handling, so the view
 * behaves like the system Back key.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class ViewShareBackListener implements View.OnClickListener {
    final ViewShareActivity activity;

    ViewShareBackListener(ViewShareActivity viewShareActivity) {
        this.activity = viewShareActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

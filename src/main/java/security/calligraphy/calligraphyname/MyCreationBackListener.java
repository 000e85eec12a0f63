/*
 * Click listener that sends any click on its view to the activity's back handling, so the view
 * behaves like the system Back key.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class MyCreationBackListener implements View.OnClickListener {
    final MyCreationActivity activity;

    MyCreationBackListener(MyCreationActivity myCreationActivity) {
        this.activity = myCreationActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

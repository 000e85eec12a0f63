/*
 * Click listener that sends any click on its view to the activity's back handling, so the view
 * behaves like the system Back key.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class PrivacyBackListener implements View.OnClickListener {
    final PrivacyPolicyActivity activity;

    PrivacyBackListener(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

/*
 * Click handler that sends a click to the BgDownloadActivity's back handling, as if the back key
 * were pressed.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BgDownloadActivity activity;

    BackClickListener(BgDownloadActivity bgDownloadActivity) {
        this.activity = bgDownloadActivity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

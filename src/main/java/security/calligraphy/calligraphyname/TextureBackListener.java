/*
 * Click listener that sends any click on its view to the activity's back handling, so the view
 * behaves like the system Back key.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class TextureBackListener implements View.OnClickListener {
    final TextureDownloadActivity activity;

    TextureBackListener(TextureDownloadActivity textureDownloadActivity) {
        this.activity = textureDownloadActivity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}

/*
 * Confirms the sticker edit: applies the current hue to the shared preview bitmap at its full
 * size, replaces AppPrefs.previewBitmap with the result, reports RESULT_OK and closes the
 * activity.
 */
package security.calligraphy.calligraphyname;

import android.app.Activity;
import android.view.View;

import security.calligraphy.calligraphyname.utils.AppPrefs;

class StickerDoneListener implements View.OnClickListener {
    final StickerActivity activity;

    StickerDoneListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    public void onClick(View view) {
        AppPrefs.previewBitmap = this.activity.applyHue(AppPrefs.previewBitmap, this.activity.hue, AppPrefs.previewBitmap.getWidth(), AppPrefs.previewBitmap.getHeight());
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}

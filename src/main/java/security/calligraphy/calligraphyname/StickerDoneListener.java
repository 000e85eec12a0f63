package security.calligraphy.calligraphyname;

import android.view.View;

import security.calligraphy.calligraphyname.utils.AppPrefs;

/**
 * Commits the tint to the shared bitmap and returns to the caller.
 */
class StickerDoneListener implements View.OnClickListener {
    final StickerActivity activity;

    StickerDoneListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    public void onClick(View view) {
        // Must run before finish so the caller reads the tinted bitmap.
        AppPrefs.previewBitmap = this.activity.applyHue(AppPrefs.previewBitmap, this.activity.rotation, AppPrefs.previewBitmap.getWidth(), AppPrefs.previewBitmap.getHeight());
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}

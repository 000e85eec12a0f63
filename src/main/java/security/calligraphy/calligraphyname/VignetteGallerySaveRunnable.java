/*
 * Writes a full-quality PNG snapshot of the vignette container into an app-named folder on
 * external storage, stores its file URI on the activity, then asks the media scanner to index it.
 */
package security.calligraphy.calligraphyname;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

class VignetteGallerySaveRunnable implements Runnable {
    final VignetteActivity activity;

    VignetteGallerySaveRunnable(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    @Override
    public void run() {
        File folder = new File(Environment.getExternalStorageDirectory(), this.activity.getResources().getString(R.string.app_folder_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The millisecond timestamp gives each save at least a millisecond apart a distinct name.
        File imageFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        try {
            // imageUri is set before writing, so it names this path even if the write then fails.
            this.activity.imageUri = Uri.parse("file://" + imageFile.getPath());
            FileOutputStream out = new FileOutputStream(imageFile);
            this.activity.captureView(this.activity.findViewById(R.id.flcontainer)).compress(Bitmap.CompressFormat.PNG, 100, out);
            Handler handler = new Handler();
            // Shows the tag delete button again one second later.
            handler.postDelayed(new GallerySaveCleanupRunnable(this, handler), 1000);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // After a write failure it returns early, so the media scan is skipped.
            return;
        }
        try {
            // Any scanner error is ignored; the file stays on disk either way.
            MediaScannerConnection.scanFile(this.activity, new String[]{imageFile.getAbsolutePath()}, new String[]{"image/png"}, null);
        } catch (Exception e) {
        }
    }
}

/*
 * Snapshots the vignette container into the activity's temp file as a PNG and points imageUri at
 * that file. Right after the capture the tag delete button is hidden, and TempSaveCleanupRunnable
 * shows it again one second later.
 */
package security.calligraphy.calligraphyname;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import java.io.FileOutputStream;

class VignetteTempSaveRunnable implements Runnable {
    final VignetteActivity activity;

    VignetteTempSaveRunnable(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    @Override
    public void run() {
        if (this.activity.tempImageFile.exists()) {
            // The old temp file is removed first, so a failed write leaves no earlier image at
            // that path.
            this.activity.tempImageFile.delete();
        }
        try {
            Bitmap bmp = this.activity.captureView(this.activity.findViewById(R.id.flcontainer));
            Handler handler = new Handler();
            handler.postDelayed(new TempSaveCleanupRunnable(this, handler), 1000);
            this.activity.findViewById(R.id.btn_del_tag).setVisibility(View.GONE);
            this.activity.imageUri = Uri.parse("file://" + this.activity.tempImageFile.getPath());
            FileOutputStream out = new FileOutputStream(this.activity.tempImageFile);
            // The quality value 70 is ignored for PNG, which is a lossless format.
            bmp.compress(Bitmap.CompressFormat.PNG, 70, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Failures are only logged; imageUri may already point at a missing or partial file.
            e.printStackTrace();
        }
    }
}

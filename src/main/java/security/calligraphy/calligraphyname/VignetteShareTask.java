/*
 * Writes the temp image on a background thread behind a "Preparing..." dialog, then, back on the
 * main thread, opens one of two system choosers, both of which read activity.imageUri.
 */
package security.calligraphy.calligraphyname;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

/**
 * Saves the capture to the temp file, then either shares imageUri or offers it as a wallpaper,
 * depending on shareRequested.
 */
public class VignetteShareTask extends AsyncTask<Void, Integer, Boolean> {
    final VignetteActivity activity;

    public VignetteShareTask(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    protected void onPreExecute() {
        // Stored in the same activity field that VignetteSaveTask uses, so onPostExecute dismisses
        // whichever dialog is stored there at that point.
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("Preparing...");
        this.activity.progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        this.activity.saveTempImage();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        if (this.activity.shareRequested) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The stream URI is rebuilt from imageUri's path as a file URI and attached as
            // EXTRA_STREAM with a PNG type.
            Uri uri = Uri.fromFile(new File(this.activity.imageUri.getPath()));
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            this.activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            return;
        }
        try {
            // The set-as branch builds its URI the same way but sends it as the intent data
            // instead of as a stream extra.
            Uri uri = Uri.fromFile(new File(this.activity.imageUri.getPath()));
            // ACTION_ATTACH_DATA asks the system to list apps that can use the image, such as a
            // wallpaper or contact photo setter.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("png", "image/*");
            // Any failure while starting the chooser is swallowed, leaving the user on the editor
            // with no message.
            this.activity.startActivity(Intent.createChooser(intent, "Set as..."));
        } catch (Exception e) {
        }
    }
}

/*
 * Runs the gallery save in an AsyncTask so the progress dialog is shown on the main thread before
 * the background write and dismissed afterward.
 */
package security.calligraphy.calligraphyname;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import security.calligraphy.calligraphyname.utils.AdsHelper;

/**
 * Runs saveToGallery with a progress dialog, then confirms and shows an interstitial.
 */
public class VignetteSaveTask extends AsyncTask<Void, Integer, Boolean> {
    final VignetteActivity activity;

    public VignetteSaveTask(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    protected void onPreExecute() {
        // The dialog is stored on the activity, replacing any earlier one; onPostExecute dismisses
        // whichever dialog is stored there when it runs.
        this.activity.progressDialog = new ProgressDialog(this.activity);
        this.activity.progressDialog.setMessage("Saving...");
        this.activity.progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        this.activity.saveToGallery();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        // The success toast and interstitial always appear, because doInBackground always returns
        // true and the result is never checked.
        Toast.makeText(this.activity, "Saved Successfully", Toast.LENGTH_SHORT).show();
        AdsHelper.showInterstitial();
    }
}

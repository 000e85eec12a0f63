/*
 * Runs AppsDataClient.fetchApps off the UI thread and hands the resulting list to the starting
 * activity through AppsCallback.
 */
package security.calligraphy.calligraphyname.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import java.util.ArrayList;

public class AppsLoadTask extends AsyncTask<Void, Void, Boolean> {

    ArrayList<String> apps;
    Activity activity;
    AppsCallback callback;
    String packageId, folderName, tokenId;

    public AppsLoadTask(Activity activity, String packageId, String folderName, String tokenId) {
        this.activity = activity;
        // The activity must implement AppsCallback, otherwise this cast throws when the task is
        // built.
        this.callback = (AppsCallback) activity;
        this.packageId = packageId;
        this.folderName = folderName;
        this.tokenId = tokenId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        if ((Looper.myLooper() == null)) {
            // Looper.prepare throws if the thread already has a Looper, hence the check.
            Looper.prepare();
        }

        // If either id is null, nothing is fetched, apps stays null and the callback is never
        // called.
        if (packageId != null && folderName != null) {
            AppsDataClient appsDataClient = new AppsDataClient();
            apps = appsDataClient.fetchApps(packageId, folderName,tokenId);
        }

        // The result is always false and onPostExecute does not use it.
        return false;
    }


    protected void onPostExecute(Boolean result) {

        super.onPostExecute(result);

        // NOTIFY CALLBACK - APPS LOADED
        if (apps != null) {
            callback.onAppsLoaded(apps);
        }
    }
}

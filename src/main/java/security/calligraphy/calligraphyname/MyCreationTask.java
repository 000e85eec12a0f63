/*
 * Loads the activity's file list on a background thread, then gives the resulting fileNames to the
 * adapter on the main thread.
 */
package security.calligraphy.calligraphyname;

import android.os.AsyncTask;

public class MyCreationTask extends AsyncTask<Void, Integer, Boolean> {
    final MyCreationActivity activity;

    public MyCreationTask(MyCreationActivity myCreationActivity) {
        this.activity = myCreationActivity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        this.activity.loadFileList();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // When the adapter has not been created, the update is skipped and the loaded names stay
        // unused.
        if (this.activity.adapter != null) {
            this.activity.adapter.setItems(this.activity.fileNames);
        }
    }
}

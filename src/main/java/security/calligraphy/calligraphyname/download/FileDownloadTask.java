/*
 * Downloads one file over HTTPS into a local folder while a horizontal progress dialog is shown.
 * The framework runs onPreExecute on the UI thread to show the dialog. It then runs downloadFile
 * on a worker thread, which streams the body to disk and publishes whole percentages that reach
 * updateProgress. onPostExecute passes the boolean to handleResult, which tells the listener and
 * dismisses the dialog. The task must be created and executed on the UI thread, with a context
 * that can host a dialog and a non-null listener.
 */
package security.calligraphy.calligraphyname.download;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import security.calligraphy.calligraphyname.utils.AppPrefs;

public class FileDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    String fileName;

    String remoteFolder;
    String subFolder;
    /**
     * The AppPrefs value is only an initial default; the constructor always replaces it with
     * fileFolder.
     */
    String folder = AppPrefs.downloadFolder;

    Context context;
    DownloadListener listener;

    public ProgressDialog progressDialog;

    /**
     * Note the argument order: subfolder, then local folder, then remote folder.
     */
    public FileDownloadTask(Context context, String fileName, DownloadListener listener, String fileSubFolder, String fileFolder, String fileRemoteFolder) {
        this.context = context;
        this.fileName = fileName;
        this.listener = listener;
        this.folder = fileFolder;
        this.subFolder = fileSubFolder;
        this.remoteFolder = fileRemoteFolder;
    }

    @Override
    @SuppressLint("InlinedApi")
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading....");
        // Not cancelable, so the dialog stays up until handleResult dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return downloadFile(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    protected Boolean downloadFile(Void... voids) {

        OutputStream output = null;
        InputStream input = null;

        HttpURLConnection connection = null;

        try {

            File file = new File(folder, fileName);
            // Rejects names that resolve outside folder, such as "../x", before any network
            // access; an IOException from resolving paths ends in the catch below as failure.
            if (!isInsideFolder(file, folder)) {
                return false;
            }

            String remotepath = "https://apps.service.example";

            URL url = new URL(remotepath + "/admin/apps" + "/" +
                    context.getPackageName() + "/" + remoteFolder + "/" + subFolder + "/" + fileName);

            connection = (HttpURLConnection) url.openConnection();

            // Asking for an unencoded body keeps getContentLength equal to the bytes read, which
            // the percentage math relies on.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();

            // IF NOT HTTP_OK
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }

            // FILE SIZE
            int fileLength = connection.getContentLength();

            // INPUT STREAM
            input = connection.getInputStream();

            // An existing file with the same name is overwritten.
            output = new FileOutputStream(file);

            byte data[] = new byte[4096];

            long total = 0;
            int count;
            // READ...
            while ((count = input.read(data)) != -1) {

                // CANCEL IF REQUESTED
                if (isCancelled()) {
                    input.close();
                    // A cancelled task gets onCancelled instead of onPostExecute, so handleResult
                    // and the listener are not reached on this path.
                    return false;
                }

                // PROGRESS AND WRITE
                total += count;
                if (fileLength > 0) {
                    // total is a long so total * 100 cannot overflow; e.g. 2048 of 8192 bytes
                    // gives 2048 * 100 / 8192 = 25. When the length is unknown (-1), no progress
                    // is published.
                    int progress = (int) (total * 100 / fileLength);
                    publishProgress(progress);
                }
                output.write(data, 0, count);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;

        } catch (IOException e) {
            e.printStackTrace();
            return false;

        } finally {

            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }

            } catch (IOException e) {
                // A close failure turns the result into false even after a full download, since
                // this return replaces any earlier one.
                return false;
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return true;
    }

    private static boolean isInsideFolder(File file, String baseFolder) throws IOException {
        // Resolving the folder with "." gives its own canonical path; the added trailing separator
        // stops a sibling such as /dl2/x from matching the base /dl.
        String basePath = new File(baseFolder, ".").getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    protected void handleResult(Boolean result) {

        if (result) {
            listener.onDownloadSucceeded();
        } else {
            listener.onDownloadFailed();
        }
        progressDialog.dismiss();
        super.onPostExecute(result);

    }

    protected void updateProgress(Integer... values) {

        // values[0] is the 0-100 percentage from downloadFile, matching the dialog's default
        // maximum of 100.
        progressDialog.setProgress(values[0]);
        super.onProgressUpdate(values);
    }
}

/*
 * Callback pair that receives the outcome of a single file download.
 */
package security.calligraphy.calligraphyname.download;

public interface DownloadListener {

    void onDownloadSucceeded();
    void onDownloadFailed();
}

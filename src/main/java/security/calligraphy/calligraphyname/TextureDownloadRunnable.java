/*
 * Runnable that asks the stored TextureDownloadActivity to refresh its list each time it runs.
 */
package security.calligraphy.calligraphyname;

class TextureDownloadRunnable implements Runnable {
    final TextureDownloadActivity activity;

    TextureDownloadRunnable(TextureDownloadActivity textureDownloadActivity) {
        this.activity = textureDownloadActivity;
    }

    @Override
    public void run() {
        activity.refreshList();
    }
}

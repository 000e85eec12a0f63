/*
 * Runnable that asks the stored BgDownloadActivity to refresh its list each time it runs, on
 * whichever thread runs it.
 */
package security.calligraphy.calligraphyname;

class BgDownloadRunnable implements Runnable {
    final BgDownloadActivity activity;

    BgDownloadRunnable(BgDownloadActivity bgDownloadActivity) {
        this.activity = bgDownloadActivity;
    }

    @Override
    public void run() {
        activity.refreshList();
    }
}

/*
 * Delayed callback posted by VignetteTempSaveRunnable that shows the tag delete button again after
 * the temp save hid it.
 */
package security.calligraphy.calligraphyname;

import android.os.Handler;
import android.view.View;

class TempSaveCleanupRunnable implements Runnable {
    private final Handler handler;
    final VignetteTempSaveRunnable owner;

    TempSaveCleanupRunnable(VignetteTempSaveRunnable vignetteTempSaveRunnable, Handler handler) {
        this.owner = vignetteTempSaveRunnable;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.owner.activity.findViewById(R.id.btn_del_tag).setVisibility(View.VISIBLE);
        // Also removes any still-pending posts of itself from that handler.
        this.handler.removeCallbacks(this);
    }
}

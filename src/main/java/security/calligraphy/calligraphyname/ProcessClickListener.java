/*
 * Handles the process button. It shows the loader animation, captures the composed container into
 * AppPrefs.previewBitmap, and after one second hands off to LaunchVignetteRunnable.
 */
package security.calligraphy.calligraphyname;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import security.calligraphy.calligraphyname.utils.AppPrefs;

class ProcessClickListener implements View.OnClickListener {
    final CreatorActivity activity;
    ProcessClickListener(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.findViewById(R.id.fl_loader).setVisibility(View.VISIBLE);
            ((AnimationDrawable) activity.animView.getBackground()).start();
        } catch (Exception e) {
            // Animation drawable not available
        }

        // The bitmap returned here is not kept.
        activity.stickerCanvas.getResultBitmap();
        AppPrefs.previewBitmap = activity.captureView(activity.containerLayout);
        // The new Handler uses the looper of the thread that handled the click, so the launch runs
        // there after 1000 ms.
        new Handler().postDelayed(new LaunchVignetteRunnable(this), 1000L);
    }
}

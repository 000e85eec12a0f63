/*
 * Runs after ProcessClickListener's delay. It stops the loading animation, hides the loader, then
 * opens VignetteActivity.
 */
package security.calligraphy.calligraphyname;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class LaunchVignetteRunnable implements Runnable {
    final ProcessClickListener owner;

    LaunchVignetteRunnable(ProcessClickListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // Any failure while stopping the animation or hiding the loader is swallowed, so the
        // vignette screen still opens.
        try {
            ((AnimationDrawable) owner.activity.animView.getBackground()).stop();
            owner.activity.findViewById(R.id.fl_loader).setVisibility(View.GONE);
        } catch (Exception e) {
            // Animation stop failed
        }

        Intent intent = new Intent(owner.activity, VignetteActivity.class);
        owner.activity.startActivity(intent);
    }
}

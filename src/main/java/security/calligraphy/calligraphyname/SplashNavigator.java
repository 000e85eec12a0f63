/*
 * Runnable that opens MainActivity and then finishes the splash activity, so Back from the main
 * screen does not return to the splash.
 */
package security.calligraphy.calligraphyname;

import android.content.Intent;

class SplashNavigator implements Runnable {
    final SplashActivity activity;

    SplashNavigator(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}

/*
 * Handles the exit dialog choice: item 0 returns to the main screen, and any other choice just
 * leaves; both paths show an interstitial ad and finish this activity.
 */
package security.calligraphy.calligraphyname;

import android.content.DialogInterface;
import android.content.Intent;

import security.calligraphy.calligraphyname.utils.AdsHelper;

class VignetteExitDialogListener implements DialogInterface.OnClickListener {
    final VignetteActivity activity;

    VignetteExitDialogListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is a list index or a button code; only 0 goes to MainActivity, so negative button
        // codes take the plain finish path.
        if (which == 0) {
            Intent mainAct = new Intent(this.activity, MainActivity.class);
            mainAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // An existing MainActivity is brought forward.
            this.activity.startActivity(mainAct);
            AdsHelper.showInterstitial();
            this.activity.finish();
            return;
        }
        AdsHelper.showInterstitial();
        this.activity.finish();
    }
}

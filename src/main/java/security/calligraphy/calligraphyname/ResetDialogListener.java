/*
 * Dialog choice handler for the watermark option: it either clears the watermark settings in
 * shared preferences or opens the watermark editor and waits for its result.
 */
package security.calligraphy.calligraphyname;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final CreatorActivity activity;

    ResetDialogListener(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    /**
     * Item 0 resets every watermark pref to the fallbacks WatermarkActivity uses and hides the
     * watermark. Any other item opens WatermarkActivity under watermarkRequestCode.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // A value of 0 marks the watermark as off; WatermarkActivity's done button stores 1.
            this.activity.prefsEditor.putInt("watermark", 0);
            this.activity.prefsEditor.putInt("shadow", 0);
            this.activity.prefsEditor.putInt("shadowcolor", Color.BLACK);
            this.activity.prefsEditor.putInt("dx", 5);
            this.activity.prefsEditor.putInt("dy", 5);
            this.activity.prefsEditor.putInt("wmstringcolor", Color.BLACK);
            this.activity.prefsEditor.putString("wmstringfont", "text_fonts/Adventure.otf");
            this.activity.prefsEditor.putString("wmstring", "Water Mark");
            // Position 3 is the fourth label, Right-Bottom, in WatermarkActivity's position
            // dialog.
            this.activity.prefsEditor.putInt("watermarkpos", 3);
            // commit writes the edits synchronously, so they are stored before the on-screen
            // watermark text is hidden.
            this.activity.prefsEditor.commit();
            this.activity.watermarkText.setVisibility(View.GONE);
            return;
        }
        this.activity.startActivityForResult(new Intent(this.activity, WatermarkActivity.class), this.activity.watermarkRequestCode);
    }
}

/*
 * Click handler that dismisses whatever dialog is currently held in the CreatorActivity's dialog
 * field.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CreatorActivity activity;

    DismissClickListener(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    public void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}

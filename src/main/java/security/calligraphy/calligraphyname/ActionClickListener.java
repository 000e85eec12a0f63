/*
 * Click handler that opens the colour picker of the CreatorActivity it was built with, on every
 * click.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CreatorActivity activity;

    ActionClickListener(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    public void onClick(View view) {
        this.activity.showColorPicker();
    }
}

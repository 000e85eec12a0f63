/*
 * Click handler that does nothing; attaching it makes a view clickable without any action.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CreatorActivity activity;

    NoOpClickListener(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    public void onClick(View view) {
    }
}

/*
 * Click listener that makes any view act as the Creator screen's back key by calling the activity
 * it was built with.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class CreatorBackListener implements View.OnClickListener {
    final CreatorActivity activity;
    CreatorBackListener(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void onClick(View view) {
        // Routes through the activity's own back handling, including any override it has.
        activity.onBackPressed();
    }
}

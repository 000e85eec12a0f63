/*
 * Handles the main popup menu: one item opens this app's store page, one shares a text invitation
 * through a chooser, and one opens the privacy policy screen.
 */
package security.calligraphy.calligraphyname;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

class MainMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    MainMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_rateus:
                try {
                    // Any exception from openStore is swallowed, so the item silently does nothing
                    // on failure.
                    this.activity.openStore(this.activity.getPackageName());
                    break;
                } catch (Exception e) {
                    break;
                }
            case R.id.menu_tellafriend:
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getResources().getString(R.string.tellafriend_tilte));
                    // The shared text is the localized invitation followed by a store listing URL
                    // built from this app's package name.
                    intent.putExtra(Intent.EXTRA_TEXT, this.activity.getResources().getString(R.string.tellafriend) + " https://play.google.com/store/apps/details?id=" + this.activity.getPackageName());

                    activity.startActivity(Intent.createChooser(intent, "Share Application"));
                    break;
                } catch (Exception ex) {
                    break;
                }
            case R.id.menu_privacyurl:
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), PrivacyPolicyActivity.class));
                break;
        }
        // Returns true for every id, unknown ones included, so each click is reported as handled.
        return true;
    }
}

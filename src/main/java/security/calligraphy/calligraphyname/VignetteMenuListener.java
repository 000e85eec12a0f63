/*
 * Dispatches the editor's popup menu; each choice starts a new AsyncTask, because one task
 * instance can run only once.
 */
package security.calligraphy.calligraphyname;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

/**
 * Save writes the file; share and wallpaper both use VignetteShareTask, split by shareRequested.
 */
class VignetteMenuListener implements PopupMenu.OnMenuItemClickListener {
    final VignetteActivity activity;

    VignetteMenuListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_save:
                new VignetteSaveTask(this.activity).execute();
                break;
            case R.id.menu_share:
                // The flag must be set before execute, because VignetteShareTask reads it in
                // onPostExecute to choose between the share chooser and the set-as chooser.
                this.activity.shareRequested = true;
                new VignetteShareTask(this.activity).execute();
                break;
            case R.id.menu_setwallpaper:
                this.activity.shareRequested = false;
                new VignetteShareTask(this.activity).execute();
                break;
        }
        // Unknown ids are also reported as handled.
        return true;
    }
}

/*
 * Spinner listener that turns the selected position into a category name, stores it on the
 * activity and asks the activity to load that category.
 */
package security.calligraphy.calligraphyname;

import android.view.View;
import android.widget.AdapterView;

class StickerSelectListener implements AdapterView.OnItemSelectedListener {
    final StickerActivity activity;
    private final String[] stickerNames;

    StickerSelectListener(StickerActivity stickerActivity, String[] names) {
        this.activity = stickerActivity;
        this.stickerNames = names;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the names array given at construction, so that array must match the
        // spinner's item order and length.
        this.activity.assetFolder = this.stickerNames[position];
        this.activity.loadStickerCategory(this.activity.assetFolder);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

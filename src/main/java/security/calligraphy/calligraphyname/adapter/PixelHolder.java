/*
 * Per-row cache for PixelListAdapter: the owning adapter and the row's image view.
 */
package security.calligraphy.calligraphyname.adapter;

import android.widget.ImageView;

class PixelHolder {
    final PixelListAdapter adapter;
    ImageView image;

    PixelHolder(PixelListAdapter adapter) {
        this.adapter = adapter;
    }
}

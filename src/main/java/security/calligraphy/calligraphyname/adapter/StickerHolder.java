/*
 * Holds the cell container and image for StickerAdapter; its onCreateViewHolder fills both fields.
 */
package security.calligraphy.calligraphyname.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StickerHolder extends RecyclerView.ViewHolder {
    FrameLayout container;
    ImageView image;

    public StickerHolder(View itemView) {
        super(itemView);
    }
}

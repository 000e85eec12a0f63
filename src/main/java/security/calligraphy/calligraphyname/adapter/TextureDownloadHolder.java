/*
 * Holds the cell container and image for TextureDownloadAdapter; its onCreateViewHolder sets both
 * fields.
 */
package security.calligraphy.calligraphyname.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TextureDownloadHolder extends RecyclerView.ViewHolder {
    FrameLayout container;
    ImageView image;

    public TextureDownloadHolder(View itemView) {
        super(itemView);
    }
}

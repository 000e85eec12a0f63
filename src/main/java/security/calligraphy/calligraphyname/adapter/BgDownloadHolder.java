/*
 * Holds the cell container and image for BgDownloadAdapter; its onCreateViewHolder sets both
 * fields, not this constructor.
 */
package security.calligraphy.calligraphyname.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BgDownloadHolder extends RecyclerView.ViewHolder {
    FrameLayout container;
    ImageView image;

    public BgDownloadHolder(View itemView) {
        super(itemView);
    }
}

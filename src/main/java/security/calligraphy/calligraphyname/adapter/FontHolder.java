/*
 * Holds the row container and label for FontAdapter; its onCreateViewHolder fills both fields.
 */
package security.calligraphy.calligraphyname.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FontHolder extends RecyclerView.ViewHolder {
    FrameLayout container;
    TextView label;

    public FontHolder(View itemView) {
        super(itemView);
    }
}

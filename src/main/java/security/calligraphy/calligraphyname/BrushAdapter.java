/*
 * Feeds a grid of brush items. Each item's z is the label, A is the top drawable resource and l is
 * the item id.
 */
package security.calligraphy.calligraphyname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.xiaopo.flying.sticker.a.a_2;

import java.util.List;

class BrushAdapter extends ArrayAdapter<a_2> {
    private final LayoutInflater inflater;

    public BrushAdapter(Context context, List<a_2> shapes) {
        // Both resource ids are 0 because getView inflates its own layout for each cell.
        super(context, 0, 0, shapes);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each item's l, not from its position in the list.
        return getItem(position).l;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View view, ViewGroup container) {
        // Recycled views are reused as they are. The root of the inflated layout has to be a
        // TextView for the cast below to work.
        if (view == null) {
            view = this.inflater.inflate(R.layout.brush_gridview_item, container, false);
        }
        TextView textView = (TextView) view;
        a_2 item = getItem(position);
        textView.setText(item.z);
        // An A of 0 leaves the top drawable empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, item.A, 0, 0);
        textView.setEnabled(isEnabled(position));
        return view;
    }
}

/*
 * Backs a ListView with a list of image sources. setItems copies the given list, and getCount and
 * getItem read it. getView reuses the PixelHolder stored in a recycled row's tag, so findViewById
 * runs only when a row is first inflated.
 */
package security.calligraphy.calligraphyname.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import security.calligraphy.calligraphyname.R;

/**
 * ListView adapter over a list of strings; each string is passed unchanged into the
 * Picasso.with(context) chain for its row.
 */
public class PixelListAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> items = new ArrayList<>();
    LayoutInflater inflater;

    public PixelListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public String getItemAt(int position){
        return items.get(position);
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids move whenever setItems changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PixelHolder holder;
        if (convertView == null) {
            holder = new PixelHolder(this);
            // Inflated with no parent, so the root layout parameters in the layout file are not
            // applied.
            convertView = inflater.inflate(R.layout.item_bg_list, null);
            holder.image = (ImageView) convertView.findViewById(R.id.img_pixel);
            // Keeping the holder on the view is what lets the else branch skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (PixelHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row always gets the current item's
        // image.
        Picasso.with(context).load(items.get(position)).into(holder.image);

        return convertView;
    }
}

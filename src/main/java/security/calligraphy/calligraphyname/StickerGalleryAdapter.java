/*
 * Adapter that feeds a Gallery the twelve sticker category icons, one fixed-size ImageView per
 * position, and keeps each category's asset folder path at the same index as its icon.
 */
package security.calligraphy.calligraphyname;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter for sticker category icons; getView builds a new ImageView on every call and
 * ignores convertView.
 */
public class StickerGalleryAdapter extends BaseAdapter {
    final StickerActivity activity;
    final String[] symbolPaths;
    public Integer[] iconIds;
    private Context context;

    public StickerGalleryAdapter(StickerActivity stickerActivity, Context context) {
        // symbolPaths and iconIds are paired by index, 12 entries each; keep both in the same
        // length and order.
        this.symbolPaths = new String[]{"symbol/butterfly", "symbol/cool", "symbol/couple", "symbol/flower", "symbol/giddy", "symbol/feathers", "symbol/heart", "symbol/strock", "symbol/tatto", "symbol/sticker", "symbol/text", "symbol/writting"};
        this.iconIds = new Integer[]{R.drawable.st_butterfly, R.drawable.st_cool, R.drawable.st_couple, R.drawable.st_flower, R.drawable.st_giddy, R.drawable.st_feather, R.drawable.st_heart, R.drawable.st_strock, R.drawable.st_tatto, R.drawable.st_sticker, R.drawable.st_text, R.drawable.st_writting};
        this.activity = stickerActivity;
        // New views are built from this context, not from the activity field.
        this.context = context;
    }

    public int getCount() {
        // The count comes from iconIds only.
        return this.iconIds.length;
    }

    public Object getItem(int position) {
        // getItem and getItemId both return the position itself, so a selection handler gets an
        // index that works for both symbolPaths and iconIds.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(this.context);
        // intValue unboxes the resource id; a position outside 0..11 throws
        // ArrayIndexOutOfBoundsException.
        imageView.setImageResource(this.iconIds[position].intValue());
        // Fixed 200 by 140 pixel cells; FIT_XY stretches each icon to fill its cell.
        imageView.setLayoutParams(new Gallery.LayoutParams(200, 140));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}

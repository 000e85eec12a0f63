/*
 * Shows sticker images from a folder under the app's assets in a three-column grid and passes the
 * tapped file name to StickerActivity.loadSticker, so the context must be that activity.
 * bindSticker builds each android_asset URL from assetFolder and the item name. setAssetFolder
 * therefore has to be called before the first bind; otherwise the text "null" ends up in every
 * path.
 */
package security.calligraphy.calligraphyname.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import security.calligraphy.calligraphyname.R;
import security.calligraphy.calligraphyname.StickerActivity;
import security.calligraphy.calligraphyname.utils.DeviceUtils;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    int itemCount = 0;
    int itemSize = 0;
    /**
     * Asset subfolder that holds the file names in items; it is read on every bind.
     */
    String assetFolder;
    private ArrayList<String> items = new ArrayList<>();

    public StickerAdapter(Context context) {
        this.context = context;
        // Square cells a third of the screen wide; for example, 1080 px gives 360 px.
        itemSize = DeviceUtils.getScreenWidth() / 3;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
        StickerHolder holder = new StickerHolder(view);
        holder.container = (FrameLayout) view.findViewById(R.id.fl_row);
        holder.image = (ImageView) view.findViewById(R.id.ivview);
        // CENTER_INSIDE fits the whole sticker into the cell without cropping it.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemSize, itemSize);
        holder.image.setLayoutParams(lp);
        holder.container.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindSticker(position, (StickerHolder) viewHolder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setAssetFolder(String assetFolder) {
        this.assetFolder = assetFolder;
    }

    private void bindSticker(int position, StickerHolder holder) {
        Picasso.with(context).load("file:///android_asset/" + assetFolder + "/" + items.get(position)).into(holder.image);
        // The position tag is what onClick parses to find the tapped sticker.
        holder.container.setTag(""+position);
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        itemCount = items.size();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_row:
                int pos = Integer.parseInt("" + view.getTag());
                ((StickerActivity) context).loadSticker(items.get(pos));
                notifyDataSetChanged();
                break;
        }
    }
}

/*
 * Shows a three-column grid of remote images for one category and subcategory and starts a
 * download when a cell is tapped. setItems replaces the list of file names. bindHolder loads each
 * name from a URL built from the package name, category, subcategory and file name. onClick stores
 * the tapped index in selected before passing that name to the hosting activity, and
 * removeSelected later drops that same index. The context given to the constructor must be a
 * BgDownloadActivity, because onClick casts it.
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

import security.calligraphy.calligraphyname.BgDownloadActivity;
import security.calligraphy.calligraphyname.R;
import security.calligraphy.calligraphyname.utils.DeviceUtils;

public class BgDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    int itemCount = 0;
    int itemSize = 0;
    String category;
    String subcategory;
    /**
     * Index of the last tapped cell, or -1 when no tap is pending; removeSelected reads it.
     */
    int selected = -1;
    private ArrayList<String> items = new ArrayList<>();

    public BgDownloadAdapter(Context context, String category, String subcategory) {
        this.context = context;
        // Each square cell is a third of the screen width; for example, 1080 px gives 360 px.
        itemSize = DeviceUtils.getScreenWidth() / 3;
        this.category = category;
        this.subcategory = subcategory;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_download, parent, false);
        BgDownloadHolder holder = new BgDownloadHolder(view);
        holder.container = (FrameLayout) view.findViewById(R.id.fl_row);
        holder.image = (ImageView) view.findViewById(R.id.ivview);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemSize, itemSize);
        holder.image.setLayoutParams(lp);
        // One listener, this adapter, serves every cell; the container's tag tells onClick which
        // item was tapped.
        holder.container.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder(position, (BgDownloadHolder) viewHolder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindHolder(int position, BgDownloadHolder holder) {
        Picasso.with(context).load("https://content.example/admin/apps/"
                + context.getPackageName()
                + "/" + category + "/" + subcategory + "/"
                + items.get(position)).into(holder.image);
        // The bound position is stored as a string tag, and onClick parses it back into an index.
        holder.container.setTag(""+position);
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        itemCount = items.size();
        notifyDataSetChanged();
    }

    public void removeSelected() {
        // This uses the int overload, so it removes by index, and it must follow a click; with
        // selected still at -1 the list throws.
        items.remove(selected);
        notifyDataSetChanged();
        selected = -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_row:
                int pos = Integer.parseInt("" + view.getTag());
                // Recorded before startDownload runs, so the activity can already call
                // removeSelected during that call.
                selected = pos;
                ((BgDownloadActivity)context).startDownload(items.get(pos));
                notifyDataSetChanged();
                break;
        }

    }
}

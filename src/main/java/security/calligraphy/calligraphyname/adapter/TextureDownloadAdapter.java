/*
 * Shows remote texture thumbnails for one category and subcategory in a three-column grid and
 * starts a download of the tapped one through TextureDownloadActivity, so the context must be that
 * activity. bindTexture builds each URL from the package name, category, subcategory and file
 * name. onClick calls startDownload first and only then stores the index in selected.
 * removeSelected later deletes that index and resets it to -1.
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
import security.calligraphy.calligraphyname.TextureDownloadActivity;
import security.calligraphy.calligraphyname.utils.DeviceUtils;

public class TextureDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    int itemCount = 0;
    int itemSize = 0;
    String category;
    String subcategory;
    /**
     * Index of the last tapped cell, or -1 when no tap is pending.
     */
    int selected = -1;
    private ArrayList<String> items = new ArrayList<>();

    public TextureDownloadAdapter(Context context, String category, String subcategory) {
        this.context = context;
        // A third of the screen width; for example, 1080 px gives 360 px per square cell.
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
        TextureDownloadHolder holder = new TextureDownloadHolder(view);
        holder.container = (FrameLayout) view.findViewById(R.id.fl_row);
        holder.image = (ImageView) view.findViewById(R.id.ivview);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemSize, itemSize);
        holder.image.setLayoutParams(lp);
        holder.container.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTexture(position, (TextureDownloadHolder)viewHolder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindTexture(int position, TextureDownloadHolder holder) {
        Picasso.with(context).load("https://content.example/admin/apps/"
                + context.getPackageName()
                + "/" + category + "/" + subcategory + "/"
                + items.get(position)).into(holder.image);
        // Stores the position so onClick can map the tapped cell back to its file name.
        holder.container.setTag(""+position);
    }

    public void setItems(ArrayList<String> items) {
        this.items.clear();
        this.items.addAll(items);
        itemCount = items.size();
        notifyDataSetChanged();
    }

    public void removeSelected() {
        // Removes by index, so a click must come first; with selected still at -1 the list throws.
        items.remove(selected);
        notifyDataSetChanged();
        selected = -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_row:
                int pos = Integer.parseInt("" + view.getTag());
                ((TextureDownloadActivity)context).startDownload(items.get(pos));
                // Set only after startDownload returns, so during that call selected still holds
                // the previous tap, or -1.
                selected = pos;
                notifyDataSetChanged();
                break;
        }
    }
}

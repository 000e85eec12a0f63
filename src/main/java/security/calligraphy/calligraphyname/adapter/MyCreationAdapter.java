/*
 * Shows images saved in the app's folder on external storage as a three-column grid and opens a
 * share screen for the tapped one. setItems takes file names relative to that folder and bindImage
 * loads each one through a file URL. onClick rebuilds the plain path from the same pieces and
 * hands it to MyCreationActivity.openShareScreen, so the context must be that activity. No
 * selection is kept, so each tap stands alone.
 */
package security.calligraphy.calligraphyname.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import security.calligraphy.calligraphyname.MyCreationActivity;
import security.calligraphy.calligraphyname.R;
import security.calligraphy.calligraphyname.utils.DeviceUtils;

public class MyCreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    int itemCount = 0;
    int itemSize = 0;

    private ArrayList<String> items = new ArrayList<>();

    public MyCreationAdapter(Context context) {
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
        MyCreationHolder holder = new MyCreationHolder(view);
        holder.container = (FrameLayout) view.findViewById(R.id.fl_row);
        holder.image = (ImageView) view.findViewById(R.id.ivview);
        // CENTER_CROP fills the whole square and trims whatever overflows it.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemSize, itemSize);
        holder.image.setLayoutParams(lp);
        holder.container.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindImage(position, (MyCreationHolder) viewHolder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindImage(int position, MyCreationHolder holder) {
        // onClick builds this same path again (without the file:// scheme Picasso needs); both
        // must stay in step so the shared file is the one shown.
        Picasso.with(context).load("file://" + Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_folder_name) + "/" + items.get(position)).into(holder.image);
        // The position tag lets onClick find the file name for the tapped cell.
        holder.container.setTag("" + position);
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
                // The tag holds the position from the last bind, and every setItems call rebinds
                // all cells.
                int pos = Integer.parseInt("" + view.getTag());
                ((MyCreationActivity) context).openShareScreen(Environment.getExternalStorageDirectory() + "/" +
                        context.getResources().getString(R.string.app_folder_name) + "/" + items.get(pos));
                // Rebinds every cell, but the list itself is unchanged by a tap.
                notifyDataSetChanged();
                break;
        }

    }
}

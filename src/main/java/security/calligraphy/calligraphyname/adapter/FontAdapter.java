/*
 * Lists font file names from the app's assets, showing each row's label in its own typeface, and
 * applies the tapped font. setFonts replaces the list and bindFont loads each face from the
 * text_fonts asset folder. onClick reads the row position back from the container's tag and passes
 * that file name to WatermarkActivity.applyFont, so the context must be that activity.
 */
package security.calligraphy.calligraphyname.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import security.calligraphy.calligraphyname.R;
import security.calligraphy.calligraphyname.WatermarkActivity;
import security.calligraphy.calligraphyname.utils.DeviceUtils;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    Context context;
    int itemCount = 0;
    int itemSize = 0;

    private ArrayList<String> fonts = new ArrayList<>();

    public FontAdapter(Context context) {
        this.context = context;
        // A third of the screen width minus 12 dp converted to pixels; for example, 360 px on a
        // 1080 px screen, less dpToPx(12).
        itemSize = (DeviceUtils.getScreenWidth() / 3) - DeviceUtils.dpToPx(12);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font_list, parent, false);
        FontHolder holder = new FontHolder(view);
        holder.container = (FrameLayout) view.findViewById(R.id.fl_row);
        holder.label = (TextView) view.findViewById(R.id.tvview);
        holder.container.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFont(position, (FontHolder) viewHolder);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    private void bindFont(int position, FontHolder holder) {
        // A new Typeface is read from the asset file on every bind, so each rebind of a row loads
        // the font again.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "text_fonts/" + fonts.get(position));
        holder.label.setTypeface(custom_font);
        // This tag is the only link between a tapped row and its font name in onClick.
        holder.container.setTag(""+position);
    }

    public void setFonts(ArrayList<String> fonts) {
        this.fonts.clear();
        this.fonts.addAll(fonts);
        itemCount = fonts.size();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_row:
                int pos = Integer.parseInt("" + view.getTag());
                ((WatermarkActivity) context).applyFont(fonts.get(pos));
                break;
        }

    }
}

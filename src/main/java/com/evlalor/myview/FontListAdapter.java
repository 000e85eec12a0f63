/*
 * Adapter for the font picker list, with one row per typeface from TextStickerLayout.getTfList.
 * Every row shows the same sample string from resources in its own typeface. The selected row uses
 * the select color and all other rows the normal text color; setSelectedIndex moves the highlight
 * and redraws the list. Row clicks go to FontItemClickListener, which uses the text view set
 * through setTextView, so setTextView must be called before any row is clicked.
 */
package com.evlalor.myview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import security.calligraphy.calligraphyname.R;

/**
 * 字体数据适配器
 */
public class FontListAdapter extends BaseAdapter {
    // 编辑返回的选中的第几个字体
    private int selectedIndex = 0;
    private Context context;
    private List<Typeface> typefaces;
    private String sampleText;
    TextFixedView textView;

    public FontListAdapter(Context context) {
        this.context = context;
        typefaces = TextStickerLayout.getTfList();
        sampleText = context.getResources().getString(R.string.text_drawer_string);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setTextView(TextFixedView textview) {
        this.textView = textview;
    }

    @Override
    public int getCount() {
        return typefaces.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the typeface, so callers that need the font must index
        // the typeface list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TextView tView;
        // A row is inflated only when there is nothing to reuse. Its TextView is cached in a
        // ViewHolder in the row's tag, so reused rows skip findViewById.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            LinearLayout itemView = (LinearLayout) inflater
                    .inflate(R.layout.text_font_item_view, null);

            tView = (TextView) itemView.findViewById(R.id.font_name1);

            ViewHolder holder = new ViewHolder();
            holder.textView = tView;
            itemView.setTag(holder);
            view = itemView;
        } else {
            ViewHolder vHolder = (ViewHolder) view.getTag();
            tView = vHolder.textView;
        }

        // Guards against a position beyond the typeface list; such a row keeps whatever text it
        // had when it was reused.
        if (typefaces.size() > position) {

            tView.setText(sampleText);


            tView.setTypeface(typefaces.get(position));
            // The position travels in the tag because the listener is shared code and needs to
            // know which row was clicked.
            tView.setTag(Integer.valueOf(position));
            // A new listener is attached on every bind, so a reused row always reports its current
            // position.
            tView.setOnClickListener(new FontItemClickListener(this));
        }

        // The color is set on every bind because rows are reused; otherwise a reused row would
        // keep the highlight of the row it showed before.
        if (selectedIndex == position) {
            tView.setTextColor(context.getResources().getColor(R.color.font_select_color));
        } else {
            tView.setTextColor(context.getResources().getColor(R.color.text_color));
        }

        return view;
    }

}

/*
 * Font row click handler. It reads the row position from the clicked view's tag, applies the
 * typeface at that position to the text view, stores the index in the text drawer and highlights
 * the row.
 */
package com.evlalor.myview;

import android.view.View;

class FontItemClickListener implements View.OnClickListener {
    final FontListAdapter owner;

    FontItemClickListener(FontListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        owner.textView.setTextTypeface(TextStickerLayout.getTfList()
                .get(position));

        // 保存到TextDrawer
        owner.textView.getTextDrawer().setTypefaceIndex(position);

        owner.setSelectedIndex(position);
    }
}

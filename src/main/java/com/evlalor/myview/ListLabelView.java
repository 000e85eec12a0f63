/*
 * Holds the label list overlay's links to the text layout, the label editing overlay and the text
 * surface. Each setter stores the reference it is given.
 */
package com.evlalor.myview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Label list overlay, linked to the label editing overlay and the text surface.
 */
public class ListLabelView extends FrameLayout {

    /**
     * Each link stays null until its setter is called.
     */
    private TextStickerLayout instaTextView;
    private EditLabelView editLabelView;
    private ShowTextStickerView showTextStickerView;

    public ListLabelView(Context context) {
        super(context);
    }

    public void setInstaTextView(TextStickerLayout instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void setEditLabelView(EditLabelView editLabelView) {
        this.editLabelView = editLabelView;
    }

    public void setShowTextStickerView(ShowTextStickerView showTextStickerView) {
        this.showTextStickerView = showTextStickerView;
    }
}

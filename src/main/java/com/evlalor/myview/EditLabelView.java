/*
 * Holds the editing overlay's state: the label being edited, whether it is new, and the other
 * overlays and text views it links to. The setters are meant to be called when the overlays are
 * wired together. editLabel then opens the overlay on a given label.
 */
package com.evlalor.myview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Label editing overlay. It holds the label being edited and its links to the other overlays.
 */
public class EditLabelView extends FrameLayout {

    /**
     * Each of these links stays null until its setter is called.
     */
    private TextStickerLayout instaTextView;
    private ShowTextStickerView surfaceView;
    private ListLabelView listLabelView;
    private TextDrawer textDrawer;
    /**
     * Defaults to false until setAddFlag is called.
     */
    private boolean addFlag;

    public EditLabelView(Context context) {
        super(context);
    }

    /**
     * Takes the label and shows this overlay.
     */
    public void editLabel(TextDrawer textDrawer) {
        // Stores the drawer itself, not a copy. Changes made through it show wherever else the
        // same drawer is held.
        this.textDrawer = textDrawer;
        setVisibility(VISIBLE);
    }

    /**
     * Whether the label is new (true) or an existing one (false).
     */
    public void setAddFlag(boolean addFlag) {
        this.addFlag = addFlag;
    }

    public void setInstaTextView(TextStickerLayout instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void setSurfaceView(ShowTextStickerView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setListLabelView(ListLabelView listLabelView) {
        this.listLabelView = listLabelView;
    }
}

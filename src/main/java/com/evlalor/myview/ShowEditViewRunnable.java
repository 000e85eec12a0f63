/*
 * Posted by showEditView: gives the edit view its text item and clears editing, so finishEdit
 * restores rather than adds.
 */
package com.evlalor.myview;

class ShowEditViewRunnable implements Runnable {

    final TextStickerLayout owner;
    private final TextDrawer textItem;

    ShowEditViewRunnable(TextStickerLayout owner, TextDrawer textItem) {
        this.owner = owner;
        this.textItem = textItem;
    }

    @Override
    public void run() {

        owner.textEditView.setTextDrawer(textItem);
        owner.editing = false;

    }
}

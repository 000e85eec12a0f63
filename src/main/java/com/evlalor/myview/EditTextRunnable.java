/*
 * Posted by TextStickerLayout.showText: reports the edit start and hands the text item to the edit
 * view, or does nothing if the edit view was removed before it ran.
 */
package com.evlalor.myview;

class EditTextRunnable implements Runnable {

    final TextStickerLayout owner;
    private final TextDrawer textItem;

    EditTextRunnable(TextStickerLayout owner, TextDrawer textItem) {
        this.owner = owner;
        this.textItem = textItem;
    }

    @Override
    public void run() {
        if (owner.textEditView != null) {
            try {
                if (owner.textEditCall != null)
                    owner.textEditCall.onTextEditStart();
                owner.textEditView.setTextDrawer(textItem);

            } catch (Exception e) {
            }
        }
    }
}

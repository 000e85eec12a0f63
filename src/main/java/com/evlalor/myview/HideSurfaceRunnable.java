/*
 * Posted by showText: hides the sticker surface and shows the edit view, skipping both if the edit
 * view was removed first.
 */
package com.evlalor.myview;

import android.view.View;

class HideSurfaceRunnable implements Runnable {

    final TextStickerLayout owner;

    HideSurfaceRunnable(TextStickerLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.textEditView != null) {

            try {
                owner.textView.setSurfaceVisibility(View.INVISIBLE);
                owner.textEditView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }

    }
}

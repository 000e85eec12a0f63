/*
 * Background decoration sized to the text's measured bounds plus padding given in dp and converted
 * once in the constructor.
 */
package com.evlalor.myview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class TextAreaElement extends BaseElement {



    public TextAreaElement(TextDrawer textDrawer, Drawable drawable, Rect bounds) {
        this.textItem = textDrawer;
        this.drawable = drawable;
        this.relativeBounds = new RectF(DimenUtil.dpToPx(textDrawer.getContext(), bounds.left), DimenUtil.dpToPx(textDrawer.getContext(), bounds.top), DimenUtil.dpToPx(textDrawer.getContext(), bounds.right), DimenUtil.dpToPx(textDrawer.getContext(), bounds.bottom));
        this.bounds = new RectF();

    }

    @Override
    public void updateBounds() {
        // Spans (left, top) to (textWidth + right, textHeight + bottom); e.g. width 100, insets 5
        // left and 8 right give x from 5 to 108.
        if(textItem.getText().length() != 0)
            bounds.set(relativeBounds.left,                           //left
                relativeBounds.top ,                                  //top
                relativeBounds.left + (textItem.getTextBounds().width() + -relativeBounds.left + relativeBounds.right),  //right
                relativeBounds.top + (textItem.getTextBounds().height() + -relativeBounds.top + relativeBounds.bottom));//bottom
        else{
            // Empty text gets a box half of 30dp wide and 30dp tall; drawAt skips it, so it only
            // affects the group bounds.
            int size = DimenUtil.dpToPx(textItem.getContext(), 30);
            bounds.set(0,0,size/2,size);
        }
    }
}

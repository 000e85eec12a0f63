/*
 * Sizes use the same scheme as the label element: relativeBounds holds a dp gap and raw
 * multipliers for top offset, length and width ratio.
 */
package com.evlalor.myview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Element that is purely based on the right side of the text and will stretch to follow any changes in the text size
 */
public class TextTailElement extends BaseElement {


    public TextTailElement(TextDrawer t, Drawable drawable, RectF bounds) {
        this.textItem = t;
        this.drawable = drawable;
        this.relativeBounds = new RectF(DimenUtil.dpToPx(t.getContext(), bounds.left), bounds.top, bounds.right, bounds.bottom);
        this.bounds = new RectF();
    }

    @Override
    public void updateBounds() {
        Rect btBounds = new Rect();
        String text = textItem.getText();
        textItem.getPaint().getTextBounds(text, 0, text.length(), btBounds);
        // Height of the glyphs above the baseline, used to shift the box down from the text's top.
        int fontTextHeight = -btBounds.top;
        float lineLength = relativeBounds.right * textItem.getPaint().getTextSize();
        float spotSize = lineLength * (relativeBounds.bottom);
        float lineTop = relativeBounds.top* textItem.getPaint().getTextSize();
        float textWidth = textItem.getTextBounds().width();
        // E.g. width 200, gap 4 px, text size 40, right 0.4, bottom 1: a 16 px square from x 204
        // to 220.
        bounds.set((int) (textWidth + relativeBounds.left), (int) lineTop + fontTextHeight, (int) (spotSize + (textWidth + relativeBounds.left)), fontTextHeight + (int) (lineLength + lineTop));
    }
}

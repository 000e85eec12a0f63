/*
 * Decoration placed left of an x position, sized from the text size: relativeBounds holds a dp
 * right edge and raw multipliers for top offset, length and width ratio.
 */
package com.evlalor.myview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class TextLabelElement extends BaseElement {


    public TextLabelElement(TextDrawer t, Drawable drawable, RectF bounds) {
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
        int fontTextHeight = -btBounds.top;
        float lineTop = relativeBounds.top * textItem.getPaint().getTextSize();
        float lineLength = relativeBounds.right * textItem.getPaint().getTextSize();
        // E.g. text size 40 and (-10dp, -0.5, 0.4, 1): a 16 px square ending at x -10dp, its top
        // at fontTextHeight minus 20.
        bounds.set((int) (relativeBounds.left - lineLength* relativeBounds.bottom), (int) lineTop + fontTextHeight, (int) relativeBounds.left, fontTextHeight + (int) (lineTop + lineLength));

    }
}

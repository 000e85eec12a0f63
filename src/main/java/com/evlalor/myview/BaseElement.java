/*
 * Base for decorations attached to a text item: each subclass fills bounds from relativeBounds and
 * the text's measurements in updateBounds, and drawAt paints the drawable there, shifted by the
 * caller's offset.
 */
package com.evlalor.myview;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class BaseElement {

    protected Drawable drawable;
    protected RectF bounds;
    protected RectF relativeBounds;
    protected TextDrawer textItem;

    public void setAlpha(int alpha) {
        if (drawable != null)
            drawable.setAlpha(alpha);
    }

    public void drawAt(Canvas canvas, int x, int y) {
        if (canvas == null || drawable == null || bounds == null) return;
        String text = textItem.getText();
        // Nothing is drawn for empty text, whatever bounds updateBounds produced.
        if(text.length() == 0)return;
        drawable.setBounds((int) bounds.left + x, (int) bounds.top + y, (int) bounds.right + x, (int) bounds.bottom + y);
        drawable.draw(canvas);

    }

    public RectF getBounds() {
        return bounds;
    }

    public abstract void updateBounds();

    /**
     * Afterwards drawAt and setAlpha do nothing, since both check for a null drawable.
     */
    public void recycle() {
        drawable.setCallback(null);
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
        drawable = null;
    }
}

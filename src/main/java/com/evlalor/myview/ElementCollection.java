/*
 * Owns the decorations of one text item and treats them as a group: updateBounds recomputes each
 * element and unions the results into one integer rectangle, drawElements paints them in list
 * order at an offset, and setAlpha passes one alpha to each element. Elements are added in a fixed
 * order (area, label, bottom, tail, anchor), so later ones paint over earlier ones.
 */
package com.evlalor.myview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class ElementCollection {
    private Paint paint;
    private List<BaseElement> elements;
    private TextDrawer textItem;
    private Rect bounds;

    public ElementCollection(TextDrawer textItem) {
        paint = new Paint();
        elements = new ArrayList<BaseElement>();
        this.textItem = textItem;
        bounds = new Rect();
    }

    public void updateBounds() {
        if (elements != null) {
            float left = 0;
            float top = 0;
            float right = 0;
            float bottom = 0;
            try {
                for (BaseElement e : elements) {
                    e.updateBounds();
                    // A coordinate still at 0 counts as unset and takes this element's value
                    // before the min/max tests; e.g. lefts 10 then 20 give 10.
                    if (left == 0)
                        left = e.getBounds().left;
                    if(right == 0)
                        right = e.getBounds().right;
                    if(bottom == 0)
                        bottom = e.getBounds().bottom;
                    if(top == 0)
                        top = e.getBounds().top;
                    if(left > e.getBounds().left)
                        left = e.getBounds().left;
                    if(right < e.getBounds().right)
                        right = e.getBounds().right;
                    if(top > e.getBounds().top)
                        top = e.getBounds().top;
                    if(bottom < e.getBounds().bottom)
                        bottom = e.getBounds().bottom;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Casts truncate toward zero, so -2.7 becomes -2; with no elements, or an exception on
            // the first one, the rectangle is all zeros.
            bounds.set((int)left, (int)top, (int)right, (int)bottom);
        }
    }

    /**
     * paint draws nothing; it only keeps the alpha that getAlpha reports.
     */
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        for (BaseElement e : elements) {
            e.setAlpha(alpha);
        }
    }

    public void drawElements(Canvas canvas, int x, int y) {
        try {
            if (elements != null)
                for (BaseElement e : elements) {
                    e.drawAt(canvas, x, y);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addElements(TextAreaElement area, TextLabelElement label, BottomElement bottom, TextTailElement tail, BottomAnchoredElement anchor) {
        if (area != null)
            elements.add(area);
        if (label != null)
            elements.add(label);
        if (bottom != null)
            elements.add(bottom);
        if (tail != null)
            elements.add(tail);
        if (anchor != null)
            elements.add(anchor);
    }

    public Rect getBounds(){
        return bounds;
    }

    /**
     * Each element is recycled before the list is emptied, and the bounds then collapse to zeros.
     */
    public void clearElements() {
        if (elements != null)
            for (BaseElement e : elements) {
                e.recycle();
            }
        elements.clear();
        updateBounds();
    }

    public int getAlpha() {
        return paint.getAlpha();
    }
}

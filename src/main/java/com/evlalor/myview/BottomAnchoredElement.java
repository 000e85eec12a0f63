package com.evlalor.myview;

/**
 * Element placed below the text, spanning the text width minus its side insets
 */
public class BottomAnchoredElement extends BaseElement {
    /**
     * top sits relativeBounds.top below the text height. relativeBounds.bottom is the element's
     * height, not an edge.
     */
    @Override
    public void updateBounds() {

        float left = relativeBounds.left;
        float top = textItem.getTextBounds().height() + relativeBounds.top;
        bounds.set(
                left,
                top,
                left + (textItem.getTextBounds().width() - relativeBounds.left - relativeBounds.right),
                top + relativeBounds.bottom);

    }
}

package com.evlalor.myview;

/**
 * Element placed above the text, spanning the text width minus its side insets
 */
public class BottomElement extends BaseElement {
    /**
     * top is placed above the origin by top plus height, so the element's bottom edge ends
     * relativeBounds.top above the text.
     */
    @Override
    public void updateBounds() {
        float left = relativeBounds.left;
        float top = - (relativeBounds.top + relativeBounds.bottom);
        bounds.set(
                left,
                top,
                left + (textItem.getTextBounds().width() - relativeBounds.left - relativeBounds.right),
                top + relativeBounds.bottom
        );

    }
}

/*
 * Stand-in for the brush definition of the outside sticker library (com.xiaopo.flying.sticker),
 * written from the app's callers: CreatorActivity, BrushAdapter, BrushSelectFragment, BrushSizePopup.
 */
package com.xiaopo.flying.sticker.a;

public class a_2 {
    /** Colour the app applies when the brush is chosen (ARGB). */
    public int j;
    /** Brush id, equal to its index in the registry array. */
    public int l;
    /** Label shown in the brush grid. */
    public String z;
    /** Preview drawable shown above the label, 0 for none. */
    public int A;

    final int type;
    final float minSize;
    final float maxSize;
    float size;
    final boolean square;

    a_2(int id, int type, String name, int color, float minSize, float maxSize, float size, boolean square) {
        this.l = id;
        this.type = type;
        this.z = name;
        this.j = color;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.size = size;
        this.square = square;
    }

    /** Size in px for a scaled size between 0 and 1. */
    public float a(float scaledSize) {
        return minSize + (maxSize - minSize) * scaledSize;
    }

    /** Current size as a scaled size between 0 and 1. */
    public float getScaledSize() {
        return (size - minSize) / (maxSize - minSize);
    }

    public void setScaledSize(float scaledSize) {
        size = a(scaledSize);
    }

    /** Current stroke width in px. */
    public float getSize() {
        return size;
    }

    public boolean isSquare() {
        return square;
    }
}

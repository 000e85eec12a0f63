/*
 * Holds the fixed list of ARGB colours that the colour galleries show, read by index.
 */
package com.evlalor.myview;

/**
 * The colours of the colour galleries; a gallery position is a palette index. Index 0 is white,
 * the default text colour.
 */
public class ColorPalette {

    /**
     * The order matters: gallery positions and stored background indices refer to these entries by
     * place.
     */
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFFC0C0C0, 0xFF808080, 0xFF404040, 0xFF000000,
            0xFFFF0000, 0xFFFF4040, 0xFFFF8080, 0xFFFF0080, 0xFFFF00FF,
            0xFFC000FF, 0xFF8000FF, 0xFF4000FF, 0xFF0000FF, 0xFF0040FF,
            0xFF0080FF, 0xFF00C0FF, 0xFF00FFFF, 0xFF00FFC0, 0xFF00FF80,
            0xFF00FF40, 0xFF00FF00, 0xFF40FF00, 0xFF80FF00, 0xFFC0FF00,
            0xFFFFFF00, 0xFFFFC000, 0xFFFF8000, 0xFFFF4000, 0xFF800000,
            0xFF804000, 0xFF808000, 0xFF008000, 0xFF008080, 0xFF000080,
            0xFF800080
    };

    /**
     * Any index from COLOR_COUNT upward is outside the palette. The background listeners use that
     * range for textures.
     */
    public static final int COLOR_COUNT = COLORS.length;

    public static int getColor(int index) {
        // Does no check of its own: an index outside 0..COLOR_COUNT-1, including -1, throws
        // ArrayIndexOutOfBoundsException.
        return COLORS[index];
    }
}

/*
 * Stand-in for the brush registry of the outside sticker library (com.xiaopo.flying.sticker),
 * written from the app's callers: MyApplication, CreatorActivity, BrushSelectFragment. The brushes
 * are plain round or square strokes; sizes are given in dp and kept in px.
 */
package com.xiaopo.flying.sticker.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static a_2[] brushes;

    /** Builds the brushes once; later calls keep the same instances. Every brush is type 0. */
    public static synchronized void b(Context context) {
        if (brushes != null) {
            return;
        }
        float dp = context.getResources().getDisplayMetrics().density;
        brushes = new a_2[]{
                new a_2(0, 0, "Pen", 0xFF000000, 1 * dp, 12 * dp, 4 * dp, false),
                new a_2(1, 0, "Marker", 0xFFE53935, 4 * dp, 40 * dp, 12 * dp, false),
                new a_2(2, 0, "Nib", 0xFF1E88E5, 2 * dp, 24 * dp, 8 * dp, true),
                new a_2(3, 0, "Fine", 0xFF43A047, 0.5f * dp, 6 * dp, 2 * dp, false),
                new a_2(4, 0, "Broad", 0xFFFB8C00, 8 * dp, 64 * dp, 24 * dp, true),
                new a_2(5, 0, "Highlighter", 0xFFFDD835, 10 * dp, 48 * dp, 20 * dp, true),
                new a_2(6, 0, "Round", 0xFF8E24AA, 6 * dp, 80 * dp, 30 * dp, false),
                new a_2(7, 0, "Chalk", 0xFFFFFFFF, 3 * dp, 30 * dp, 10 * dp, false),
        };
    }

    /** All brushes, in id order. */
    public static a_2[] a(Context context) {
        b(context);
        return brushes;
    }

    /** The brushes of one type, in id order. */
    public static List<a_2> a(Context context, int type) {
        List<a_2> result = new ArrayList<>();
        for (a_2 brush : a(context)) {
            if (brush.type == type) {
                result.add(brush);
            }
        }
        return result;
    }
}

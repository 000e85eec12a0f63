/*
 * Converts between dp and pixels and reads the screen size, all from the display metrics of the
 * given context.
 */
package com.evlalor.myview;

import android.content.Context;

/**
 * Conversions between dp and px, and the screen size, for a context's display.
 */
public class DimenUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 3dp at
        // density 1.5 is 4.5, which becomes 5. Negative values round toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // Uses the same rounding as dpToPx, but divides: 5px at density 1.5 is about 3.33, which
        // becomes 3.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same as dpToPx.
     */
    public static int toPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /**
     * Same as getScreenWidth.
     */
    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenWidth(Context context) {
        // Reads the display metrics at the time of the call, so the value follows the current
        // configuration.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

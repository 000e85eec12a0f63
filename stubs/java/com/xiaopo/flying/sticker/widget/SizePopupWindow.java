/*
 * Stand-in for the size popup of the outside sticker library (com.xiaopo.flying.sticker.widget),
 * written from the app's callers: shows the size in px that b(float) gives for the progress
 * (BrushSizePopup overrides b with the current brush's size).
 */
package com.xiaopo.flying.sticker.widget;

import android.content.Context;

public class SizePopupWindow extends ValuePopupWindow {
    public SizePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected String format(float value) {
        return Math.round(value) + " px";
    }
}

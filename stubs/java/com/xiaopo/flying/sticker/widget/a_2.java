/*
 * Stand-in for the opacity popup of the outside sticker library (com.xiaopo.flying.sticker.widget),
 * written from the app's callers: shows the progress as a percent.
 */
package com.xiaopo.flying.sticker.widget;

import android.content.Context;

public class a_2 extends ValuePopupWindow {
    public a_2(Context context) {
        super(context);
    }

    @Override
    protected String format(float value) {
        return (int) value + "%";
    }
}

/*
 * Stand-in for the common base of the value popups of the outside sticker library
 * (com.xiaopo.flying.sticker.widget), written from the app's callers: PopupSeekBar gives it the
 * progress, b(float) turns the progress into the value to show, the subclass formats it.
 */
package com.xiaopo.flying.sticker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public abstract class ValuePopupWindow extends PopupWindow {
    private final TextView valueView;

    public ValuePopupWindow(Context context) {
        super(context);
        valueView = new TextView(context);
        int padding = Math.round(6 * context.getResources().getDisplayMetrics().density);
        valueView.setPadding(2 * padding, padding, 2 * padding, padding);
        valueView.setTextColor(Color.WHITE);
        setContentView(valueView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xCC333333));
        setTouchable(false);
    }

    /** The value shown for a seek bar progress; the progress itself unless overridden. */
    public float b(float progress) {
        return progress;
    }

    /** Text shown for a value. */
    protected abstract String format(float value);

    /** Shows the value for a seek bar progress. */
    public void setProgress(float progress) {
        valueView.setText(format(b(progress)));
    }
}

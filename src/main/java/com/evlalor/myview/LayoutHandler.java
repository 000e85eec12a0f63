/*
 * Tracks the window's visible frame and resizes the activity's root content view when that frame's
 * bottom edge moves, as it does when the soft keyboard opens or closes. init attaches a global
 * layout listener. Each layout pass compares the visible bottom with the one last seen, and a
 * change sets the content view's height and asks for a new layout.
 */
package com.evlalor.myview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the activity's content as tall as the visible part of the window, so the soft keyboard
 * resizes it (which TextEditView needs to measure the keyboard) also where the window itself is
 * not resized.
 */
public class LayoutHandler {

    private final View contentChild;
    /**
     * Stays 0 until the first pass records a value, which is how the first pass is recognised.
     */
    private int lastVisibleBottom;

    private LayoutHandler(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of the content frame is the view given to setContentView, so init must
        // run after that call.
        contentChild = content.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    public static LayoutHandler init(Activity activity) {
        return new LayoutHandler(activity);
    }

    /**
     * Runs on every layout pass. The first pass only records the visible frame; when its bottom
     * changes later, the content child is resized to end there.
     */
    void handleLayout() {
        Rect frame = new Rect();
        // The frame is in screen coordinates, which is why the child's top is also read on screen
        // below.
        contentChild.getWindowVisibleDisplayFrame(frame);
        if (frame.bottom != lastVisibleBottom) {
            if (lastVisibleBottom != 0) {
                int[] location = new int[2];
                contentChild.getLocationOnScreen(location);
                ViewGroup.LayoutParams params = contentChild.getLayoutParams();
                // For example, if the visible bottom moves to 1200 and the child's top is at 75 on
                // screen, the child becomes 1125 tall.
                params.height = frame.bottom - location[1];
                // The layout this triggers runs handleLayout again. The bottom is unchanged by
                // then, so nothing more happens.
                contentChild.requestLayout();
            }
            lastVisibleBottom = frame.bottom;
        }
    }
}

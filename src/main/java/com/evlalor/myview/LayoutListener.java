/*
 * Forwards every global layout pass reported by a ViewTreeObserver to LayoutHandler.handleLayout,
 * with no filtering of its own.
 */
package com.evlalor.myview;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LayoutHandler layoutHandler;

    LayoutListener(LayoutHandler layoutHandler) {
        this.layoutHandler = layoutHandler;
    }

    @Override
    public void onGlobalLayout() {

        layoutHandler.handleLayout();
    }

}

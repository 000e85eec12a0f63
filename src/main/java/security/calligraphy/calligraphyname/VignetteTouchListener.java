/*
 * Touch listener that lets a view inside a FrameLayout be dragged up and down by changing its top
 * margin.
 */
package security.calligraphy.calligraphyname;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

class VignetteTouchListener implements View.OnTouchListener {
    final VignetteActivity activity;

    VignetteTouchListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    public boolean onTouch(View v, MotionEvent event) {
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        switch (event.getAction()) {
            // drag the view vertically
            case MotionEvent.ACTION_MOVE:
                // getY is relative to the view, so each move adds the finger's offset from the
                // view's top edge, not the distance moved since the last event.
                lParams.topMargin += (int) event.getY();
                // leftMargin is held at 0 so the view cannot drift sideways.
                lParams.leftMargin = 0;
                v.setLayoutParams(lParams);
                break;
        }
        // Returning true consumes every event, DOWN included, so later MOVE events keep arriving.
        return true;
    }
}

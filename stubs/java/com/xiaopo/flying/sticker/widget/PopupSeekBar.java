/*
 * Stand-in for the seek bar with a value popup of the outside sticker library
 * (com.xiaopo.flying.sticker.widget), written from the app's callers (CreatorActivity). Every seek
 * bar callback still reaches the app's listener; while the user drags, the popup shows the value
 * above the thumb.
 */
package com.xiaopo.flying.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class PopupSeekBar extends SeekBar {
    private ValuePopupWindow popup;
    private OnSeekBarChangeListener listener;

    public PopupSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new PopupDriver());
    }

    public void setValuePopupWindow(ValuePopupWindow popup) {
        this.popup = popup;
    }

    /**
     * Unlike SeekBar, which registers the given listener itself, this only keeps it in a field, so
     * the PopupDriver set in the constructor stays registered and forwards each callback to it
     * after moving the popup.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private void showPopup() {
        popup.setProgress(getProgress());
        View content = popup.getContentView();
        content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        int thumbX = getPaddingLeft() + (getMax() > 0 ? track * getProgress() / getMax() : 0);
        int x = thumbX - content.getMeasuredWidth() / 2;
        int y = -getHeight() - content.getMeasuredHeight();
        if (popup.isShowing()) {
            popup.update(this, x, y, -1, -1);
        } else {
            popup.showAsDropDown(this, x, y);
        }
    }

    private class PopupDriver implements OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && popup != null && popup.isShowing()) {
                showPopup();
            }
            if (listener != null) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (popup != null) {
                showPopup();
            }
            if (listener != null) {
                listener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (popup != null) {
                popup.dismiss();
            }
            if (listener != null) {
                listener.onStopTrackingTouch(seekBar);
            }
        }
    }
}

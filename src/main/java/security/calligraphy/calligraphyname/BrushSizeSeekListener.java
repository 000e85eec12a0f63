/*
 * Listener that records each reported colour in CreatorActivity.brushColor and ignores the start
 * and end of tracking.
 */
package security.calligraphy.calligraphyname;

import android.widget.SeekBar;

import security.calligraphy.calligraphyname.view.ProgressListener;

class BrushSizeSeekListener implements ProgressListener {
    final CreatorActivity activity;

    BrushSizeSeekListener(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int color, boolean fromUser) {
        // The colour is stored as brushColor and only applied when ColorConfirmClickListener
        // confirms.
        this.activity.brushColor = color;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

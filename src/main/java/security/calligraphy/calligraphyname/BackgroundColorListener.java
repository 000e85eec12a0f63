/*
 * Replaces the creator's background image with a plain color picked on a color bar.
 */
package security.calligraphy.calligraphyname;

import android.widget.ImageView;
import android.widget.SeekBar;

import security.calligraphy.calligraphyname.view.ProgressListener;

class BackgroundColorListener implements ProgressListener {
    final CreatorActivity activity;
    BackgroundColorListener(CreatorActivity creatorActivity) {
        activity = creatorActivity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Every change, user-made or not, first clears the image bitmap so that the solid background
     * color shows. The seek value is used directly as the color.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int color, boolean fromUser) {
        ((ImageView) activity.findViewById(R.id.imageview))
                .setImageBitmap(null);
        ((ImageView) activity.findViewById(R.id.imageview))
                .setBackgroundColor(color);
    }
}

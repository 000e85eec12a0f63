/*
 * Seek bar used as a colour picker. init gives it a 0..1000 range and a gradient track of nine
 * colours, and registers the bar as its own change listener. On each progress change, getColor
 * blends linearly between the two neighbouring stops to find the opaque colour under the thumb.
 * That colour goes to the ProgressListener set through setOnColorSeekbarChangeListener, while
 * touch start and stop pass through unchanged.
 */
package security.calligraphy.calligraphyname.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar whose track is a colour strip running black, the hues from red round to red again,
 * and white. Its ProgressListener gets the colour under the thumb instead of the progress.
 */
public class ColorPickerSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * Nine stops with no explicit positions, so GradientDrawable spaces them evenly; getColor
     * relies on that even spacing.
     */
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED, Color.WHITE};
    private ProgressListener colorListener;

    public ColorPickerSeekBar(Context context) {
        super(context);
        init();
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 1000 steps, so each of the 8 colour sections has 125 shades.
        setMax(1000);
        GradientDrawable strip = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS);
        float density = getResources().getDisplayMetrics().density;
        strip.setCornerRadius(4 * density);
        // The track is 12 dp high; a width of -1 gives the strip no intrinsic width, so the bar's
        // bounds set it.
        strip.setSize(-1, (int) (12 * density));
        setProgressDrawable(strip);
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnColorSeekbarChangeListener(ProgressListener listener) {
        this.colorListener = listener;
    }

    /* The strip's colour at progress / max, blended between its two neighbouring colours */
    public int getColor() {
        // Maps progress onto 0..8. Progress 250 of 1000 gives 2.0, which is exactly YELLOW;
        // progress 60 gives 0.48, 48% of the way from BLACK to RED, so red is round(255 × 0.48) =
        // 122. A max of 0 yields BLACK instead of a division by zero.
        float position = getMax() > 0 ? (float) getProgress() / getMax() * (COLORS.length - 1) : 0;
        // At full progress the position is 8; capping index at 7 keeps index + 1 inside the array,
        // and t becomes 1, which gives WHITE.
        int index = Math.min((int) position, COLORS.length - 2);
        float t = position - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        return Color.argb(255,
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (colorListener != null) {
            colorListener.onProgressChanged(seekBar, getColor(), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (colorListener != null) {
            colorListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (colorListener != null) {
            colorListener.onStopTrackingTouch(seekBar);
        }
    }
}

/*
 * Callback whose three methods mirror SeekBar.OnSeekBarChangeListener, with the int argument of
 * the first carrying a colour.
 */
package security.calligraphy.calligraphyname.view;

import android.widget.SeekBar;

/**
 * Listener of a ColorPickerSeekBar. onProgressChanged receives the ARGB colour under the thumb,
 * not the raw progress.
 */
public interface ProgressListener {
    void onProgressChanged(SeekBar seekBar, int color, boolean fromUser);

    void onStartTrackingTouch(SeekBar seekBar);

    void onStopTrackingTouch(SeekBar seekBar);
}

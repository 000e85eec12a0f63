/*
 * Text watcher that copies the field's whole text into the activity's previewText on every change.
 */
package security.calligraphy.calligraphyname;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the typed text into the preview, which is what gets saved as the watermark.
 */
class PreviewTextWatcher implements TextWatcher {
    final WatermarkActivity activity;

    PreviewTextWatcher(WatermarkActivity watermarkActivity) {
        this.activity = watermarkActivity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the full new text, not only the edited range, so the preview matches the field
        // after each keystroke.
        this.activity.previewText.setText(s.toString());
    }

    public void afterTextChanged(Editable s) {
    }
}

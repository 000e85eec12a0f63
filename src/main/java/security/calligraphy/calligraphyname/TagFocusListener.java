package security.calligraphy.calligraphyname;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard when the tag field gains focus.
 */
class TagFocusListener implements View.OnFocusChangeListener {
    final VignetteActivity activity;

    TagFocusListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService("input_method");
            // 2 is SHOW_FORCED and 1 is SHOW_IMPLICIT, both InputMethodManager constants.
            imm.toggleSoftInput(2, 0);
            imm.showSoftInput(view, 1);
            return;
        }
        InputMethodManager imm2 = (InputMethodManager) this.activity.getSystemService("input_method");
        imm2.toggleSoftInput(1, 0);
        imm2.showSoftInput(view, 3);
    }
}

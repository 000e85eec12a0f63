/*
 * Focus listener for the tag text field that asks the input method to show the keyboard both when
 * focus is gained and when it is lost.
 */
package security.calligraphy.calligraphyname;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TagFocusListener implements View.OnFocusChangeListener {
    final VignetteActivity activity;

    TagFocusListener(VignetteActivity vignetteActivity) {
        this.activity = vignetteActivity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state, then showSoftInput requests it
            // for this view.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // On focus loss the same two calls run with other flags; because toggleSoftInput flips the
        // current state, the outcome depends on whether the keyboard is already up.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
    }
}

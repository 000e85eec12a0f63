/*
 * Applies the text typed in the tag popup: shows the tag frame, copies the text into it, hides the
 * keyboard and dismisses the popup.
 */
package security.calligraphy.calligraphyname;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

class TagConfirmListener implements View.OnClickListener {
    final VignetteActivity activity;
    private final EditText tagEditText;
    private final PopupWindow popupWindow;

    TagConfirmListener(VignetteActivity vignetteActivity, EditText editText, PopupWindow tagPopup) {
        this.activity = vignetteActivity;
        this.tagEditText = editText;
        this.popupWindow = tagPopup;
    }

    public void onClick(View view) {
        this.activity.findViewById(R.id.fl_tag).setVisibility(View.VISIBLE);
        ((TextView) this.activity.findViewById(R.id.tv_tag_text)).setText(this.tagEditText.getText().toString());
        this.tagEditText.clearFocus();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.tagEditText.getWindowToken(), 0);
        this.popupWindow.dismiss();
    }
}

/*
 * Keyboard tab click handler. When the tab is not already selected it hides the panels, shows the
 * soft keyboard for the text view, selects the tab and turns the caret on.
 */
package com.evlalor.myview;

import android.view.View;

class KeyClickListener implements View.OnClickListener {
    final TextEditView owner;

    KeyClickListener(TextEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!owner.keyButton.isSelected()) {
            owner.hideAllPanels();

            owner.inputMethodManager.showSoftInput(owner.textView, 0);
            // Must follow hideAllPanels, which clears editing; LayoutRunnable resizes the layout
            // only while editing is true.
            owner.editing = true;

            owner.keyButton.setSelected(true);

            owner.selectTab(owner.keyImage);

            if (!owner.textView.isShowCaretFlag()) {
                owner.textView.setShowCaretFlag(true);
            }
        }
    }
}

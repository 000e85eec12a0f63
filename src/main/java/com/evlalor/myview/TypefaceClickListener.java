/*
 * Click handler for the font tab. When the tab is not already selected it hides the other panels
 * and the keyboard, shows the font list, marks the tab selected and turns the caret off.
 */
package com.evlalor.myview;

import android.view.View;

class TypefaceClickListener implements View.OnClickListener {
    final TextEditView owner;

    TypefaceClickListener(TextEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (!owner.typefaceButton.isSelected()) {
            owner.hideAllPanels();

            owner.fontListView.setVisibility(View.VISIBLE);

            owner.typefaceButton.setSelected(true);

            owner.selectTab(owner.typefaceImage);

            // 切换到字体时隐藏caret
            if (owner.textView.isShowCaretFlag()) {
                owner.textView.setShowCaretFlag(false);
            }
        }
    }
}

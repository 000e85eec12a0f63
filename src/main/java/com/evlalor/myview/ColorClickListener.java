/*
 * Click handler for the color tab. When the tab is not already selected it hides the other panels
 * and the keyboard, shows the color panel, marks the tab selected and turns the caret off.
 */
package com.evlalor.myview;

import android.view.View;

class ColorClickListener implements View.OnClickListener {
    final TextEditView owner;

    ColorClickListener(TextEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (!owner.colorButton.isSelected()) {
            owner.hideAllPanels();

            owner.bgLayout.setVisibility(View.VISIBLE);

            owner.colorButton.setSelected(true);

            owner.selectTab(owner.colorImage);

            // 切换到颜色时隐藏caret
            if (owner.textView.isShowCaretFlag()) {
                owner.textView.setShowCaretFlag(false);
            }
        }
    }
}

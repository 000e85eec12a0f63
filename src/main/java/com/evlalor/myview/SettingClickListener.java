/*
 * Click handler for the settings tab. When the tab is not already selected it hides the other
 * panels and the keyboard, shows the settings panel, marks the tab selected and turns the caret
 * off.
 */
package com.evlalor.myview;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final TextEditView owner;

    SettingClickListener(TextEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (!owner.settingButton.isSelected()) {
            owner.hideAllPanels();

            owner.settingLayout.setVisibility(View.VISIBLE);

            owner.settingButton.setSelected(true);

            owner.selectTab(owner.settingImage);

            // 切换到设置时隐藏caret
            if (owner.textView.isShowCaretFlag()) {
                owner.textView.setShowCaretFlag(false);
            }
        }
    }
}

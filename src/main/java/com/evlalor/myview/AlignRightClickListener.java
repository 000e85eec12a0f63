/*
 * Handles a tap on the right alignment control. It sets the text view to RIGHT alignment, then
 * after 100 ms updates the three alignment images.
 */
package com.evlalor.myview;

import android.view.View;

class AlignRightClickListener implements View.OnClickListener {
    final SettingView settingView;

    AlignRightClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        this.settingView.textFixedView.setTextAlign(TextAlign.RIGHT);
        this.settingView.handler.postDelayed(new AlignRightRunnable(this), 100);
    }
}

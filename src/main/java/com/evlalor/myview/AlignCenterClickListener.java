/*
 * Handles a tap on the centre alignment control. It sets the text view to CENTER alignment, then
 * after 100 ms updates the three alignment images.
 */
package com.evlalor.myview;

import android.view.View;

class AlignCenterClickListener implements View.OnClickListener {
    final SettingView settingView;

    AlignCenterClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        this.settingView.textFixedView.setTextAlign(TextAlign.CENTER);
        this.settingView.handler.postDelayed(new AlignCenterRunnable(this), 100);
    }
}

/*
 * Handles a tap on the left alignment control. It sets the text view to LEFT alignment, then after
 * 100 ms updates the three alignment images.
 */
package com.evlalor.myview;

import android.view.View;

class AlignLeftClickListener implements View.OnClickListener {
    final SettingView settingView;

    AlignLeftClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        this.settingView.textFixedView.setTextAlign(TextAlign.LEFT);
        this.settingView.handler.postDelayed(new AlignLeftRunnable(this), 100);
    }
}

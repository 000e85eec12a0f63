package com.evlalor.myview;

class AlignCenterRunnable implements Runnable {
    final AlignCenterClickListener settingView;

    AlignCenterRunnable(AlignCenterClickListener settingView) {
        this.settingView = settingView;
    }

    @Override
    public void run() {
        // Exactly one of the three alignment images ends up selected, here the centre one.
        this.settingView.settingView.alignmentLeftImg.setSelected(false);
        this.settingView.settingView.alignmentCentreImg.setSelected(true);
        this.settingView.settingView.alignmentRightImg.setSelected(false);
    }
}

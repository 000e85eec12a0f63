/*
 * Marks only the centre alignment image as selected and clears the left and right ones.
 * AlignCenterClickListener posts it 100 ms after a tap.
 */
package com.evlalor.myview;

class AlignCenterRunnable implements Runnable {
    final AlignCenterClickListener clickListener;

    AlignCenterRunnable(AlignCenterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.settingView.alignmentLeftImg.setSelected(false);
        this.clickListener.settingView.alignmentCentreImg.setSelected(true);
        this.clickListener.settingView.alignmentRightImg.setSelected(false);
    }
}

/*
 * Marks only the right alignment image as selected and clears the left and centre ones.
 * AlignRightClickListener posts it 100 ms after a tap.
 */
package com.evlalor.myview;

class AlignRightRunnable implements Runnable {
    final AlignRightClickListener clickListener;

    AlignRightRunnable(AlignRightClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.settingView.alignmentLeftImg.setSelected(false);
        this.clickListener.settingView.alignmentCentreImg.setSelected(false);
        this.clickListener.settingView.alignmentRightImg.setSelected(true);
    }
}

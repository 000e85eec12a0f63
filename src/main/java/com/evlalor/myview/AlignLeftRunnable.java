/*
 * Marks only the left alignment image as selected and clears the centre and right ones.
 * AlignLeftClickListener posts it 100 ms after a tap.
 */
package com.evlalor.myview;

class AlignLeftRunnable implements Runnable {
    final AlignLeftClickListener clickListener;

    AlignLeftRunnable(AlignLeftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.settingView.alignmentLeftImg.setSelected(true);
        this.clickListener.settingView.alignmentCentreImg.setSelected(false);
        this.clickListener.settingView.alignmentRightImg.setSelected(false);
    }
}

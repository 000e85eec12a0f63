/*
 * Passes the seek bar's tickIndex, as it is when run rather than when posted, to its
 * valueListener. With no listener set, nothing happens.
 */
package com.evlalor.myview;

class ShadowListenerNotifier implements Runnable {
    final ShadowSeekBar seekBar;

    ShadowListenerNotifier(ShadowSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        if (this.seekBar.valueListener != null) {
            this.seekBar.valueListener.onShadowSelected(this.seekBar.tickIndex);
            return;
        }
    }
}

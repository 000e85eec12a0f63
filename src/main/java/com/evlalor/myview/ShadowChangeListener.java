/*
 * Maps a shadow choice index to a ShadowPosition and applies it to the text view held by
 * SettingView. Index 0 removes the shadow and 1 centres it. Indexes 2 to 9 go clockwise from TOP
 * round to LEFT_TOP.
 */
package com.evlalor.myview;

class ShadowChangeListener implements ShadowListener {
    final SettingView settingView;

    ShadowChangeListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onShadowSelected(int index) {
        // An index outside 0 to 9 matches no case and leaves the shadow unchanged. This order must
        // match the order of the choices that produce the index, such as the tickIndex that
        // ShadowListenerNotifier passes.
        switch (index) {
            case 0:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.NONE);
                break;
            case 1:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.CENTER);
                break;
            case 2:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.TOP);
                break;
            case 3:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.RIGHT_TOP);
                break;
            case 4:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.RIGHT);
                break;
            case 5:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.RIGHT_BOTTOM);
                break;
            case 6:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.BOTTOM);
                break;
            case 7:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.LEFT_BOTTOM);
                break;
            case 8:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.LEFT);
                break;
            case 9:
                this.settingView.textFixedView.setPaintShadowLayer(ShadowPosition.LEFT_TOP);
                break;
        }
    }
}

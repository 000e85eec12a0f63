/*
 * A sticker that adds one boolean flag, false until set, to what BaseSticker holds.
 */
package com.evlalor.myview;

/**
 * 带有布尔标记的贴图
 */
public class FlagTextDrawer extends BaseSticker {

    private boolean flag;

    public FlagTextDrawer(int maxSize) {
        super(maxSize);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}

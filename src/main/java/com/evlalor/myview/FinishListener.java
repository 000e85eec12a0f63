/*
 * Called by finishEdit with the text item and whether it was added to the surface.
 */
package com.evlalor.myview;

public interface FinishListener {
    void onFinish(TextDrawer textItem, boolean editing);

}

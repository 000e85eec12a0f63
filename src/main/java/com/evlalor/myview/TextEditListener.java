/*
 * Callback that receives the drawer of the text sticker to edit.
 */
package com.evlalor.myview;

/**
 * Asked to open the text of an existing sticker in the editor.
 */
public interface TextEditListener {
    void onEditText(TextDrawer textDrawer);
}

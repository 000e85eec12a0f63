/*
 * Ends editing of the sticker now in the owner's text view by handing that sticker to
 * removeTextDrawer.
 */
package com.evlalor.myview;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TextEditView owner;

    FinishClickListener(TextEditView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.removeTextDrawer(owner.textView.getTextDrawer());
    }
}

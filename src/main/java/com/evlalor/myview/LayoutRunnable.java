/*
 * Runs after the edit view changes size while the keyboard is active and editing is on. It sets
 * the edit area to the new size and gives the list area the height the keyboard took, baseHeight
 * minus the new height; for example 1920 - 1200 gives 720. When that difference is zero after the
 * first pass and the view is visible, the edit is committed.
 */
package com.evlalor.myview;

import android.view.View;
import android.widget.LinearLayout;

class LayoutRunnable implements Runnable {
    final TextEditView owner;
    private final int width;
    private final int height;

    LayoutRunnable(TextEditView owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (owner.inputMethodManager != null && owner.editing && owner.inputMethodManager.isActive()) {
            owner.editLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            int keyboardHeight = owner.baseHeight - height;

            if (owner.hasLaidOut && owner.getVisibility() == View.VISIBLE &&
                    keyboardHeight == 0) {
                owner.commitEdit();
            }

            // Marks the first pass, so the zero difference seen before the keyboard opens does not
            // commit the edit.
            if (!owner.hasLaidOut) {
                owner.hasLaidOut = true;
            }
            owner.listLayout.setLayoutParams(new LinearLayout.LayoutParams(width, keyboardHeight));
        }
    }
}

/*
 * Click listener that closes the sticker editor panel by hiding it; it changes no other editor
 * state.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class StickerEditorCloseListener implements View.OnClickListener {
    final StickerActivity activity;

    StickerEditorCloseListener(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    public void onClick(View view) {
        // GONE also removes the editor from layout.
        this.activity.findViewById(R.id.rl_sticker_editor).setVisibility(View.GONE);
    }
}

/*
 * Confirm handler that applies the colour held in brushColor to the sticker view's drawing, then
 * dismisses the activity's open dialog.
 */
package security.calligraphy.calligraphyname;

import android.view.View;

class ColorConfirmClickListener implements View.OnClickListener {
    final CreatorActivity activity;

    ColorConfirmClickListener(CreatorActivity creatorActivity) {
        this.activity = creatorActivity;
    }

    public void onClick(View view) {
        this.activity.stickerView.setDrawingColor(this.activity.brushColor);
        this.activity.dialog.dismiss();
    }
}

/*
 * Size popup whose b hook divides the value it gets by 100 and passes that fraction to a on the
 * sticker view's brush, returning that call's result.
 */
package security.calligraphy.calligraphyname;

import android.content.Context;

import com.xiaopo.flying.sticker.widget.SizePopupWindow;

class BrushSizePopup extends SizePopupWindow {
    final CreatorActivity activity;

    BrushSizePopup(CreatorActivity creatorActivity, Context context) {
        super(context);
        this.activity = creatorActivity;
    }

    @Override
    public float b(float f) {
        return this.activity.stickerView.getBrush().a(f / 100.0f);
    }
}

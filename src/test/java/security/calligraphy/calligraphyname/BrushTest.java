/*
 * Drives the Creator's brush mode through its UI: turning it on, picking a brush in a separate
 * picker activity, setting size and opacity on popup seek bars, choosing a colour in a dialog, and
 * painting strokes. The helpers send touch sequences through AppHost.touch, read popup text, count
 * stroke thickness and blend colours over white. Painted pixels can then be compared with what the
 * chosen size, opacity and colour predict. The single test runs its steps in order because each
 * step relies on the state the previous one left, and its final back press turns brush mode off.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import security.calligraphy.calligraphyname.utils.AppPrefs;
import security.calligraphy.calligraphyname.view.ColorPickerSeekBar;

/** Issue 7: the Creator's brush mode: picker, size, opacity, colour, painting, and back. */
@RunWith(RobolectricTestRunner.class)
public class BrushTest {

    /** A finger drag across VIEW from (x0, y0) to (x1, y1). */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Sends a down, ten evenly spaced moves and an up. The last move lands exactly on (x1, y1)
        // because i reaches 10. For example, x0 = 20 and x1 = 80 put the moves at 26, 32, ..., 80.
        AppHost.touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 10; i++) {
            AppHost.touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
        }
        AppHost.touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    /** Drags the bar's thumb to about PERCENT of its track; returns what its popup showed while dragging. */
    private static String slide(SeekBar bar, int percent) {
        // Aims at the track, which is the width less both paddings. With width 300, padding 15 on
        // each side and percent 50, x = 15 + 270 * 0.5 = 150. The down is sent at x = 0, so the
        // move that follows drags the thumb to x.
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        AppHost.touch(bar, MotionEvent.ACTION_DOWN, 0, y);
        AppHost.touch(bar, MotionEvent.ACTION_MOVE, x, y);
        // The popup is read before the up is sent. If no popup is showing at that moment, null is
        // returned, and the caller's parse of the size text would then throw.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String shown = popup != null && popup.isShowing() ? ((TextView) popup.getContentView()).getText().toString() : null;
        AppHost.touch(bar, MotionEvent.ACTION_UP, x, y);
        return shown;
    }

    /** Rows, at column X, whose pixel is not BG: the stroke's thickness there. */
    private static int thickness(Bitmap bitmap, int x, int bg) {
        // Counts every non-background row in the column, so a second stroke crossing column X
        // would add its rows too. That is why the caller measures before it paints its second
        // stroke.
        int rows = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (bitmap.getPixel(x, y) != bg) {
                rows++;
            }
        }
        return rows;
    }

    private static void assertColor(int expected, int actual) {
        // Each RGB channel may differ by up to 2 to allow for rounding in the blend; alpha is not
        // compared.
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= 2
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 2
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2);
    }

    /** COLOUR at OPACITY over white. */
    private static int overWhite(int colour, float opacity) {
        // Uses a source-over blend onto opaque white, per channel: c * a + 255 * (1 - a), rounded.
        // For example, a channel of 200 at opacity 0.4 gives 80 + 153 = 233.
        return Color.rgb(Math.round(Color.red(colour) * opacity + 255 * (1 - opacity)),
                Math.round(Color.green(colour) * opacity + 255 * (1 - opacity)),
                Math.round(Color.blue(colour) * opacity + 255 * (1 - opacity)));
    }

    /** Opens dialog_color from the brush menu, picks about PERCENT on its bar, and presses BUTTON; returns the colour. */
    private static int pickColour(CreatorActivity creator, int percent, int button) {
        creator.findViewById(R.id.currentColorButton).performClick();
        AppHost.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ColorPickerSeekBar bar = (ColorPickerSeekBar) dialog.findViewById(R.id.colorpicker);
        slide(bar, percent);
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // The bar's colour is read after the dialog has closed. It is returned for cancel as well,
        // where the caller ignores it.
        return bar.getColor();
    }

    @Test
    public void brushModePaintsPickedBrushWithChosenSizeOpacityAndColour() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        View canvas = creator.findViewById(R.id.sticker_view);
        View picture = creator.findViewById(R.id.flcontainer);
        assertFalse(creator.stickerView.e);
        creator.findViewById(R.id.btn_magic_brush).performClick();
        assertEquals(View.VISIBLE, creator.findViewById(R.id.brushmenu).getVisibility());
        assertTrue(creator.stickerView.e);

        // The picker lists the brushes (every one has an icon); a tap returns its position under request 3.
        creator.findViewById(R.id.firstBrushButton).performClick();
        // Peeking leaves the started intent queued for AppHost.follow below. The intent is kept so
        // the picker's result can be routed back under it.
        Intent request = shadowOf(creator).peekNextStartedActivityForResult().intent;
        assertEquals(3, shadowOf(creator).peekNextStartedActivityForResult().requestCode);
        Activity picker = AppHost.follow(creator);
        GridView grid = (GridView) picker.findViewById(R.id.container).findViewById(R.id.brushGridView);
        assertTrue(grid.getAdapter() instanceof BrushAdapter);
        assertTrue(grid.getCount() > 4 && grid.getCount() <= AppPrefs.brushIcons.length);
        AppHost.screen(picker, "brush_picker");
        // Tapping position 4 needs at least five items, hence the count check above; the picker
        // must then finish.
        grid.performItemClick(grid.getChildAt(4), 4, grid.getItemIdAtPosition(4));
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the creator explicitly.
        shadowOf(creator).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Bitmap icon = ((BitmapDrawable) ((ImageView) creator.findViewById(R.id.firstBrushButton)).getDrawable()).getBitmap();
        // The brush button must now show the same pixels as brushIcons[4] decoded afresh, tying
        // the returned position to the icon shown.
        assertTrue(icon.sameAs(BitmapFactory.decodeResource(creator.getResources(), AppPrefs.brushIcons[4])));
        // Opened again, the picker starts at the brush now current.
        creator.findViewById(R.id.firstBrushButton).performClick();
        // This time getNextStartedActivity consumes the queued picker intent; its brushId extra
        // must be the position picked before.
        assertEquals(4, shadowOf(creator).getNextStartedActivity().getIntExtra("brushId", -1));

        // Size and opacity: the popups show px and percent while dragging.
        String px = slide((SeekBar) creator.findViewById(R.id.sizePopupSeekbar), 50);
        String percent = slide((SeekBar) creator.findViewById(R.id.opacityPopupSeekbar), 40);
        // The size popup text ends in " px", so stripping it gives the width later compared with
        // the painted thickness. The opacity text must be exactly the bar's progress followed by a
        // percent sign.
        int opacity = ((SeekBar) creator.findViewById(R.id.opacityPopupSeekbar)).getProgress();
        assertEquals(opacity + "%", percent);
        int size = Integer.parseInt(px.replace(" px", ""));

        // Cancel keeps the picked brush's own colour; a drag paints it, at the chosen size and opacity,
        // into the picture that flcontainer.draw captures.
        pickColour(creator, 60, R.id.tv_cancel);
        // The two strokes run horizontally at 30% and 70% of the picture's height, so they do not
        // overlap in the middle column sampled below.
        int h = picture.getHeight();
        drag(picture, picture.getWidth() * 0.2f, h * 0.3f, picture.getWidth() * 0.8f, h * 0.3f);
        Bitmap shot = AppHost.draw(picture);
        int x = picture.getWidth() / 2;
        // Entry 4 of that array corresponds to the picker position chosen above. The expected
        // pixel is its j value blended over white at the opacity percent.
        assertColor(overWhite(com.xiaopo.flying.sticker.a.b.a(creator)[4].j, opacity / 100f), shot.getPixel(x, (int) (h * 0.3f)));
        // Thickness is counted against pure white, so the picture's background must be white
        // there; the margin of 2 rows absorbs the stroke's soft edges.
        assertTrue(Math.abs(thickness(shot, x, Color.WHITE) - size) <= 2);
        AppHost.screen(creator, "brush_stroke");

        // Apply sets the picked colour for the next stroke.
        int picked = pickColour(creator, 60, R.id.tv_apply);
        drag(picture, picture.getWidth() * 0.2f, h * 0.7f, picture.getWidth() * 0.8f, h * 0.7f);
        // Only the new stroke's row is sampled, so the first stroke at 30% does not affect this
        // check.
        assertColor(overWhite(picked, opacity / 100f), AppHost.draw(picture).getPixel(x, (int) (h * 0.7f)));

        // Back leaves brush mode; a drag then paints nothing.
        creator.onBackPressed();
        assertEquals(View.GONE, creator.findViewById(R.id.brushmenu).getVisibility());
        assertFalse(creator.stickerView.e);
        // The whole sticker_view is captured before and after the drag, and sameAs requires every
        // pixel to be unchanged.
        Bitmap before = AppHost.draw(canvas);
        drag(picture, picture.getWidth() * 0.5f, h * 0.1f, picture.getWidth() * 0.5f, h * 0.9f);
        assertTrue(before.sameAs(AppHost.draw(canvas)));
        AppHost.screen(creator, "brush_back");
    }
}

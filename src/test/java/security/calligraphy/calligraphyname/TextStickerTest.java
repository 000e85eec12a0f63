/*
 * Drives text stickers through the creator screen. `openCreator` starts the app and installs a
 * keyboard simulation that shrinks the window while the keyboard is shown. The text button opens
 * an editor overlay whose `TextDrawer` is shared with the sticker left on the canvas, so typing
 * and settings reach the sticker directly. Gestures are raw MotionEvents sent by `tap`, `drag` and
 * `pinch`, with pauses between them for the main looper. Results are read from the sticker's
 * matrix (`corner`, `scale`, `angle`) and from screenshots cropped with `shot` and scanned by
 * `find`.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalor.myview.ShadowPosition;
import com.evlalor.myview.StickerItem;
import com.evlalor.myview.TextAlign;
import com.evlalor.myview.TextDrawer;
import com.evlalor.myview.TextFixedView;
import com.evlalor.myview.TextSticker;
import com.evlalor.myview.TextStickerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * Text stickers in the creator: the editor overlay (typing, font, colours, alignment, shadow), the
 * sticker it leaves on the canvas and the canvas gestures on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TextStickerTest.Keyboard.class})
public class TextStickerTest {
    // How many pixels `installKeyboard` takes off the content height while the keyboard is shown.
    private static final int KEYBOARD_HEIGHT = 200;

    /** The soft keyboard: a focused field stays active in it while the keyboard is hidden. */
    @Implements(InputMethodManager.class)
    public static class Keyboard extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    // One sticker's whole life: typed, styled, placed, moved, scaled, turned, pinched, reopened,
    // rebuilt and deleted.
    @Test
    public void typedTextBecomesAStickerThatIsMovedScaledRotatedReeditedAndDeleted() throws Exception {
        CreatorActivity creator = openCreator();
        View canvas = creator.stickerCanvas;
        creator.findViewById(R.id.btn_text).performClick();
        AppHost.idle(500);
        assertNotNull(creator.activeOverlay);
        // While the editor is open the sticker canvas is hidden but keeps its place in the layout.
        assertEquals(View.INVISIBLE, canvas.getVisibility());
        View editor = creator.activeOverlay;
        TextFixedView field = (TextFixedView) editor.findViewById(R.id.editText1);
        TextDrawer drawer = field.getTextDrawer();
        // With the field still empty, the drawer shows the placeholder string; after the append
        // the drawer mirrors the field exactly, and the placeholder is not kept.
        assertEquals(creator.getString(R.string.text_drawer_string), drawer.getText());
        field.getText().append("Hi\nthere");
        AppHost.idle(200);
        assertEquals("Hi\nthere", drawer.getText());

        // The font list marks the new text's font; a row sets its typeface.
        editor.findViewById(R.id.bottom_typeface).performClick();
        AppHost.idle(500);
        ListView fonts = (ListView) editor.findViewById(R.id.font_list_view);
        assertTrue(fonts.getHeight() > 0);
        int marked = creator.getResources().getColor(R.color.font_select_color);
        // Row 1 carries the selection colour as the current font; clicking row 0 must put that
        // exact Typeface instance from `getTfList()` on the paint.
        assertEquals(marked, ((TextView) fonts.getChildAt(1).findViewById(R.id.font_name1)).getCurrentTextColor());
        fonts.getChildAt(0).findViewById(R.id.font_name1).performClick();
        AppHost.idle(200);
        assertSame(TextStickerLayout.getTfList().get(0), drawer.getPaint().getTypeface());

        // Text colour red, background blue; the galleries' own parking is not taken as a choice.
        editor.findViewById(R.id.bottom_color).performClick();
        AppHost.idle(500);
        // No shader is set before a colour is picked.
        assertNull(drawer.getPaint().getShader());
        pick(editor, R.id.text_color_gallery, 5);
        pick(editor, R.id.bg_color_gallery, 13);
        drag(editor.findViewById(R.id.bg_alpha), 40, 16, 0, 16);
        assertEquals(255, drawer.getBgAlpha());
        assertEquals(Color.RED, drawer.getColor());
        assertEquals(Color.BLUE, drawer.getBgColor());
        // The background colour's gallery index is kept along with the colour, so a reopened
        // editor can restore it.
        assertEquals(13, drawer.getBgColorIndex());

        // Right alignment, and the shadow stop drawn under the finger (stop 6, below; the bar is drawn
        // 15 px in from each side, so a finger 5 px right of the stop still picks it).
        editor.findViewById(R.id.bottom_setting).performClick();
        AppHost.idle(500);
        editor.findViewById(R.id.alignment_right_fl).performClick();
        View bar = editor.findViewById(R.id.shadow_seek_bar);
        // The ten stops 0–9 are spread over the bar width minus 15 px on each side; for a 300 px
        // bar, stop 6 is at 15 + 270 × 6 / 9 = 195, and the finger lands at 200.
        float stop6 = 15 + (bar.getWidth() - 30) * 6 / 9f;
        AppHost.touch(bar, MotionEvent.ACTION_DOWN, stop6 + 5, 40);
        AppHost.touch(bar, MotionEvent.ACTION_MOVE, stop6 + 5, 40);
        // The pause between the move and the lift lets posted work from the move run before the
        // finger is lifted.
        AppHost.idle(200);
        AppHost.touch(bar, MotionEvent.ACTION_UP, stop6 + 5, 40);
        AppHost.idle(200);
        assertEquals(TextAlign.RIGHT, drawer.getAlign());
        assertEquals(ShadowPosition.BOTTOM, drawer.getShadowPosition());
        // A positive vertical offset on the paint's shadow layer is what BOTTOM produces.
        assertTrue(drawer.getPaint().getShadowLayerDy() > 0);
        AppHost.screen(creator, "text_editor_settings");

        editor.findViewById(R.id.bottom_finish).performClick();
        AppHost.idle(500);
        assertNull(creator.activeOverlay);
        // Finishing detaches the overlay from the view tree as well as clearing the reference.
        assertNull(editor.getParent());
        assertEquals(View.VISIBLE, canvas.getVisibility());
        assertEquals(1, creator.stickerCanvas.getStickers().size());
        StickerItem item = creator.stickerCanvas.getStickers().get(0);
        TextSticker sticker = (TextSticker) item.getSticker();
        // The sticker draws from the editor's own drawer, so later edits change the sticker
        // without copying.
        assertSame(drawer, sticker.getTextSource());
        RectF box = AppHost.bounds(item);
        // New stickers are centred horizontally on the canvas, within 1 px.
        assertEquals(canvas.getWidth() / 2f, box.centerX(), 1);

        // A tap beside it deselects it; then it shows without the frame and handles.
        tap(canvas, 5, 5);
        // A null current sticker means nothing is selected, so no frame or handles are drawn over
        // the capture.
        assertNull(creator.stickerCanvas.getCurRemoveSticker());
        Bitmap shown = shot(creator, canvas, box, "text_sticker");
        RectF red = find(shown, Color.RED);
        RectF blue = find(shown, Color.BLUE);
        // Both the red text and the blue background must appear over more than 10 px.
        assertTrue(red.width() > 10 && blue.width() > 10);
        // Two lines, aligned right: "Hi" and "there" end at the same x, "Hi" starts further in.
        int middle = (int) red.centerY();
        // The red bounding box spans both lines, so cutting at its vertical centre leaves "Hi" in
        // the top crop and "there" in the bottom one.
        RectF first = find(crop(shown, 0, 0, shown.getWidth(), middle), Color.RED);
        RectF second = find(crop(shown, 0, middle, shown.getWidth(), shown.getHeight() - middle), Color.RED);
        assertEquals(second.right, first.right, 3);
        assertTrue(first.left > second.left + 10);
        // The glyphs are those of the chosen font: "there" is as wide as that font draws it.
        Rect ink = new Rect();
        drawer.getPaint().getTextBounds("there", 0, 5, ink);
        // The red ink of "there" must be as wide as the chosen paint measures it, within 3 px,
        // which ties the rendering to the picked typeface.
        assertEquals(ink.width(), second.width(), 3);

        // A tap on it selects it; a drag moves it.
        tap(canvas, box.centerX(), box.centerY());
        assertSame(sticker, creator.stickerCanvas.getCurRemoveSticker());
        assertNull(creator.activeOverlay);
        // Dragging from the centre should move the sticker by (-50, +30) with no scale or turn.
        drag(canvas, box.centerX(), box.centerY(), box.centerX() - 50, box.centerY() + 30);
        RectF moved = AppHost.bounds(item);
        assertEquals(box.centerX() - 50, moved.centerX(), 1);
        assertEquals(box.centerY() + 30, moved.centerY(), 1);

        // The zoom handle scales and turns it about its centre.
        AppHost.screen(creator, "text_sticker_selected");
        // The zoom handle sits just beyond the bottom-right corner; `corner` maps that local point
        // through the sticker's matrix into canvas coordinates.
        float[] zoom = corner(item, item.width + 5, item.height + 5);
        // Pushes the handle out along the same ray to 1.5 times its distance from the centre, so
        // the scale becomes 1.5 with no turn and the centre stays fixed.
        float[] out = {moved.centerX() + (zoom[0] - moved.centerX()) * 1.5f, moved.centerY() + (zoom[1] - moved.centerY()) * 1.5f};
        drag(canvas, zoom[0], zoom[1], out[0], out[1]);
        assertEquals(1.5f, scale(item), 0.05f);
        assertEquals(moved.centerX(), AppHost.bounds(item).centerX(), 1);
        float turned = angle(item);
        AppHost.screen(creator, "text_sticker_zoomed");
        // Turning the offset (dx, dy) into (-dy, dx) keeps the radius and turns it 90° clockwise
        // on screen, since y points down; for example (30, 0) becomes (0, 30).
        drag(canvas, out[0], out[1], moved.centerX() - (out[1] - moved.centerY()), moved.centerY() + (out[0] - moved.centerX()));
        assertEquals(turned + 90, angle(item), 2);

        // Two fingers, the first on it, spread and turn clockwise by 30 degrees: it grows and turns with
        // them (the pinch counts from where it passes the detector's slop).
        float before = scale(item);
        float beforeAngle = angle(item);
        // The fingers sit 90 px either side of a point 70 px right of the centre, so the first
        // lands 20 px left of the centre, on the sticker. The radius goes 90 → 120, a ratio of
        // about 1.33. The lower bound of 1.05 allows for the part of the movement lost before the
        // slop is passed.
        pinch(canvas, AppHost.bounds(item).centerX() + 70, AppHost.bounds(item).centerY(), 90, 120, 30);
        assertTrue(scale(item) > before * 1.05f && scale(item) < before * 1.34f);
        assertEquals(beforeAngle + 30, angle(item), 3);
        AppHost.screen(creator, "text_sticker_turned");

        // A tap on the selected text sticker reopens it; finishing rebuilds it at its new size.
        RectF turnedBox = AppHost.bounds(item);
        // Kept to show that the rebuild after longer text widens the sticker.
        float oldWidth = item.width;
        tap(canvas, turnedBox.centerX(), turnedBox.centerY());
        AppHost.idle(500);
        assertNotNull(creator.activeOverlay);
        assertEquals(View.INVISIBLE, canvas.getVisibility());
        editor = creator.activeOverlay;
        field = (TextFixedView) editor.findViewById(R.id.editText1);
        // Reopening hands back the same drawer, not a copy, together with its text.
        assertSame(drawer, field.getTextDrawer());
        assertEquals("Hi\nthere", field.getText().toString());
        field.getText().append(" again");
        // Its settings come back with it: the shadow thumb stands on stop 6.
        editor.findViewById(R.id.bottom_setting).performClick();
        AppHost.idle(500);
        bar = editor.findViewById(R.id.shadow_seek_bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        Bitmap settings = AppHost.screen(creator, "text_editor_reopened");
        int thumb = creator.getResources().getColor(R.color.edit_shadow_seekbar_thumb_color);
        // Screenshots are in window coordinates, so the bar's window position is added; the thumb
        // is sampled at the stop 6 x and 45 px down.
        assertEquals(thumb, settings.getPixel(at[0] + (int) stop6, at[1] + 45));
        editor.findViewById(R.id.bottom_finish).performClick();
        AppHost.idle(500);
        assertNull(creator.activeOverlay);
        assertNull(editor.getParent());
        assertEquals(View.VISIBLE, canvas.getVisibility());
        assertEquals(1, creator.stickerCanvas.getStickers().size());
        assertEquals("Hi\nthere again", drawer.getText());
        // The longer text widens the rebuilt sticker, while its centre stays where the gestures
        // left it.
        assertTrue(item.width > oldWidth);
        assertEquals(turnedBox.centerX(), AppHost.bounds(item).centerX(), 1);
        assertEquals(Color.RED, drawer.getColor());

        // The delete handle removes it.
        AppHost.screen(creator, "text_sticker_reedited");
        // The delete handle sits just beyond the top-left corner, at (-5, -5) in the sticker's
        // local coordinates.
        float[] del = corner(item, -5, -5);
        tap(canvas, del[0], del[1]);
        assertEquals(0, creator.stickerCanvas.getStickers().size());
        // A deleted sticker's width reads 0.
        assertEquals(0, sticker.getWidth());
        AppHost.screen(creator, "text_sticker_deleted");
    }

    // Back while a sub-panel of the editor is open must close the editor, leave the creator
    // running and add no sticker.
    @Test
    public void backWithTheEditorOpenClosesOnlyTheEditor() throws Exception {
        CreatorActivity creator = openCreator();
        creator.findViewById(R.id.btn_text).performClick();
        AppHost.idle(500);
        creator.activeOverlay.findViewById(R.id.bottom_typeface).performClick();
        AppHost.idle(500);
        creator.onBackPressed();
        AppHost.idle(500);
        assertFalse(creator.isFinishing());
        assertNull(creator.activeOverlay);
        // The text field is no longer anywhere under the main layout.
        assertNull(creator.mainLayout.findViewById(R.id.editText1));
        assertEquals(View.VISIBLE, creator.stickerCanvas.getVisibility());
        assertEquals(0, creator.stickerCanvas.getStickers().size());
        // What is left of the overlay takes no touches: a tap on the text button opens the editor again.
        View text = creator.findViewById(R.id.btn_text);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        View root = creator.getWindow().getDecorView();
        // The tap goes to the decor view in window coordinates, so any leftover overlay above the
        // button would catch it; the editor opening again shows that nothing does.
        tap(root, at[0] + text.getWidth() / 2f, at[1] + text.getHeight() / 2f);
        assertNotNull(creator.activeOverlay);
        AppHost.screen(creator, "text_editor_again");
    }

    private static CreatorActivity openCreator() {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.btn_start).performClick();
        CreatorActivity creator = (CreatorActivity) AppHost.follow(main);
        // Installed before the first idle, so the keyboard request made when the editor opens is
        // already handled.
        installKeyboard(creator);
        AppHost.idle(500);
        return creator;
    }

    /** The keyboard opens and closes 100 ms after it is asked to, and the window gives up its height meanwhile. */
    private static void installKeyboard(final CreatorActivity activity) {
        // The layout change is posted to the main looper, so it runs only when a test idles past
        // the 100 ms delay.
        final Handler main = new Handler(Looper.getMainLooper());
        ShadowInputMethodManager imm = Shadow.extract(activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.setSoftInputVisibilityHandler(visible -> main.postDelayed(() -> {
            View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // Shown: the content's height becomes its current height minus 200, so 800 becomes
            // 600. Hidden: it goes back to MATCH_PARENT.
            content.getLayoutParams().height = visible ? content.getHeight() - KEYBOARD_HEIGHT : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
        }, 100));
    }

    /** A Gallery's fling never settles under the paused looper, so the scroll's end result is set directly. */
    private static void pick(View editor, int galleryView, int position) {
        // Each colour row is a wrapper view holding a Gallery with the shared id `gallery`, so the
        // search is scoped to the given row.
        Gallery gallery = (Gallery) editor.findViewById(galleryView).findViewById(R.id.gallery);
        gallery.setSelection(position);
        AppHost.idle(300);
    }

    private static float[] corner(StickerItem item, float x, float y) {
        float[] p = {x, y};
        // Maps a point from the sticker's own coordinates, where (0, 0) is its top-left corner,
        // into canvas coordinates.
        item.getMatrix().mapPoints(p);
        return p;
    }

    private static float scale(StickerItem item) {
        // For a matrix that only scales uniformly, turns and moves, the length of a mapped unit
        // radius is the scale factor.
        return item.getMatrix().mapRadius(1f);
    }

    private static float angle(StickerItem item) {
        float[] v = new float[9];
        item.getMatrix().getValues(v);
        // For such a matrix, scaleX = s·cosθ and skewY = s·sinθ, so atan2 gives θ in degrees,
        // between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /** The part of the screen under the box. */
    private static Bitmap shot(CreatorActivity activity, View canvas, RectF box, String name) throws Exception {
        Bitmap screen = AppHost.screen(activity, name);
        int[] at = new int[2];
        canvas.getLocationInWindow(at);
        // The box is in canvas coordinates; adding the canvas position in the window lines it up
        // with the screenshot.
        return crop(screen, at[0] + (int) box.left, at[1] + (int) box.top, (int) box.width(), (int) box.height());
    }

    private static Bitmap crop(Bitmap b, int x, int y, int w, int h) {
        // Bitmap.createBitmap throws if the region reaches past the source bitmap, so boxes must
        // lie inside the screen.
        return Bitmap.createBitmap(b, x, y, w, h);
    }

    /** Bounds of the pixels where the colour's one primary channel is strong and the other two weak. */
    private static RectF find(Bitmap b, int color) {
        // The start value is an empty rectangle, so the first matching pixel replaces it. If
        // nothing matches, the width stays negative and the `> 10` checks fail.
        RectF r = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -1, -1);
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                int[] c = {Color.red(p), Color.green(p), Color.blue(p)};
                int[] want = {Color.red(color), Color.green(color), Color.blue(color)};
                boolean match = true;
                // A channel the colour has strong (above 128) must be above 128, and the others
                // must be below 100. For RED, (200, 50, 60) matches but (200, 120, 60) does not,
                // so blended edge pixels are left out.
                for (int i = 0; i < 3; i++) match &= want[i] > 128 ? c[i] > 128 : c[i] < 100;
                if (match) r.union(new RectF(x, y, x + 1, y + 1));
            }
        }
        return r;
    }

    private static void tap(View v, float x, float y) {
        AppHost.touch(v, MotionEvent.ACTION_DOWN, x, y);
        // The short hold keeps the press a tap, not a long press, and the idle after the lift lets
        // click handling and redraws run.
        AppHost.idle(50);
        AppHost.touch(v, MotionEvent.ACTION_UP, x, y);
        AppHost.idle(300);
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        AppHost.touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        // Five equal steps, 20 ms apart, so the move handlers see a gradual path and not a single
        // jump.
        for (int i = 1; i <= 5; i++) {
            AppHost.idle(20);
            AppHost.touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        }
        AppHost.touch(v, MotionEvent.ACTION_UP, x1, y1);
        AppHost.idle(300);
    }

    /** Two fingers on a line through (mx, my), r0 from it, go out to r1 while turning by the angle (clockwise on screen). */
    private static void pinch(View v, float mx, float my, float r0, float r1, float degrees) {
        long down = SystemClock.uptimeMillis();
        // The second finger's index, shifted into the action's pointer-index bits, marks which
        // finger goes down or up.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        send(v, down, MotionEvent.ACTION_DOWN, mx, my, r0, 0, 1);
        send(v, down, MotionEvent.ACTION_POINTER_DOWN | second, mx, my, r0, 0, 2);
        for (int i = 1; i <= 6; i++) {
            AppHost.idle(20);
            // The radius and the angle both step linearly, reaching r1 and the full angle on the
            // sixth move.
            send(v, down, MotionEvent.ACTION_MOVE, mx, my, r0 + (r1 - r0) * i / 6, degrees * i / 6, 2);
        }
        // The second finger lifts first while both fingers are still reported; the final UP then
        // carries only the first finger.
        send(v, down, MotionEvent.ACTION_POINTER_UP | second, mx, my, r1, degrees, 2);
        send(v, down, MotionEvent.ACTION_UP, mx, my, r1, degrees, 1);
        AppHost.idle(300);
    }

    /** The first finger at (mx, my) minus r along the angle, the second at plus r. */
    private static void send(View v, long down, int action, float mx, float my, float r, float degrees, int count) {
        float dx = (float) (r * Math.cos(Math.toRadians(degrees)));
        // With y pointing down on screen, a positive angle turns the finger pair clockwise.
        float dy = (float) (r * Math.sin(Math.toRadians(degrees)));
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 stay the same in every event, so gesture detectors can track
            // each finger across the gesture.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? mx - dx : mx + dx;
            coords[i].y = i == 0 ? my - dy : my + dy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Every event of the gesture shares the same down time; after the pointer arrays, the
        // arguments are meta state, button state, x/y precision, device, edge flags, source and
        // flags.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        // The event is recycled after dispatch, so the views under test must not keep a reference
        // to it.
        e.recycle();
    }
}

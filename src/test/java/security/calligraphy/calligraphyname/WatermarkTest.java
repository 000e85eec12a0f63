/*
 * Runs the whole watermark feature in one Robolectric test. It opens the Creator, starts the
 * watermark editor and sets the text, font, text colour, shadow and corner there, then saves. It
 * checks the values written to the CALLIPREF preferences, and checks the watermark drawn on the
 * Creator's picture both right after the result and after the Creator is opened again. With a
 * watermark saved, the same button shows an options list instead. The test then checks that Edit
 * with back keeps the saved values, that Edit with the shadow switched off removes the shadow, and
 * that Remove resets the keys and hides the watermark.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import security.calligraphy.calligraphyname.view.ColorPickerSeekBar;

/** Issue 9: the watermark editor, and the watermark it saves on the Creator's picture. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkTest {

    @Test
    public void watermarkTypedStyledAndPlacedShowsOnThePictureUntilRemoved() throws Exception {
        MainActivity main = AppHost.start();
        CreatorActivity creator = openCreator(main);
        // A fresh test has no saved watermark, so the overlay on the picture starts hidden.
        assertEquals(View.GONE, creator.findViewById(R.id.tv_watermark).getVisibility());
        // With no watermark saved, the button starts the editor for a result straight away, with
        // no options list between.
        creator.findViewById(R.id.btn_add_watermark).performClick();
        assertEquals(14, shadowOf(creator).peekNextStartedActivityForResult().requestCode);
        WatermarkActivity editor = (WatermarkActivity) AppHost.follow(creator);
        AppHost.idle(100);
        TextView preview = (TextView) editor.findViewById(R.id.tv_preview);

        ((EditText) editor.findViewById(R.id.edittext)).setText("Ayesha");
        // The preview follows the text field directly; no apply step is needed before the text
        // shows.
        assertEquals("Ayesha", preview.getText().toString());

        // Font tab: one column of the fonts in assets/text_fonts; a tap sets the preview's font.
        editor.findViewById(R.id.btn_font).performClick();
        AppHost.idle(100);
        RecyclerView fonts = (RecyclerView) editor.findViewById(R.id.recyclerview);
        String[] fontFiles = editor.getAssets().list("text_fonts");
        // One span means one column; the item count must match the number of asset files, so
        // adding a font file needs no code change.
        assertEquals(1, ((GridLayoutManager) fonts.getLayoutManager()).getSpanCount());
        assertEquals(fontFiles.length, fonts.getAdapter().getItemCount());
        Typeface before = preview.getTypeface();
        // Position 2 needs at least three files in assets/text_fonts; with fewer,
        // findViewHolderForAdapterPosition gives null and the click throws.
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        // This asset path is what the editor must store under wmstringfont, which is checked after
        // saving.
        String font = "text_fonts/" + fontFiles[2];
        // Only a new Typeface object is proved here, not which font it is; the saved path checked
        // later ties the choice to fontFiles[2].
        assertNotSame(before, preview.getTypeface());
        ColorPickerSeekBar textBar = (ColorPickerSeekBar) editor.findViewById(R.id.colorpickerfont);
        AppHost.pressSeekBar(textBar, 0.6f);
        int textColor = textBar.getColor();
        // A picked colour other than black keeps the next check from passing when the bar still
        // holds a black default.
        assertNotEquals(Color.BLACK, textColor);
        assertEquals(textColor, preview.getCurrentTextColor());

        // Shadow tab: switch, colour and offsets (progress - 5).
        editor.findViewById(R.id.btn_shadow).performClick();
        AppHost.idle(100);
        SwitchCompat shadow = (SwitchCompat) editor.findViewById(R.id.switch_shadow);
        // Opening the shadow tab hides the font list, so only one tab's controls show at a time.
        assertEquals(View.GONE, fonts.getVisibility());
        shadow.performClick();
        assertTrue(shadow.isChecked());
        // The switch alone turns the shadow on, with a fixed radius of 1.5, before any colour or
        // offset is picked.
        assertEquals(1.5f, preview.getShadowRadius(), 0.01f);
        ColorPickerSeekBar shadowBar = (ColorPickerSeekBar) editor.findViewById(R.id.colorpicker);
        AppHost.pressSeekBar(shadowBar, 0.3f);
        int shadowColor = shadowBar.getColor();
        assertEquals(shadowColor, preview.getShadowColor());
        SeekBar xBar = (SeekBar) editor.findViewById(R.id.seekbar_x);
        SeekBar yBar = (SeekBar) editor.findViewById(R.id.seekbar_y);
        AppHost.pressSeekBar(xBar, 0.8f);
        AppHost.pressSeekBar(yBar, 0.2f);
        // The offset is the progress minus 5. For example, progress 8 gives dx 3 and progress 2
        // gives dy -3, so progress 5 means no offset.
        int dx = xBar.getProgress() - 5;
        int dy = yBar.getProgress() - 5;
        // Opposite signs show that both sides of the zero point at progress 5 reach the preview.
        assertTrue(dx > 0 && dy < 0);
        assertEquals(dx, preview.getShadowDx(), 0.01f);
        assertEquals(dy, preview.getShadowDy(), 0.01f);

        // Corner: the single-choice dialog starts on Right-Bottom; Left-Top is chosen.
        editor.findViewById(R.id.tv_wposition).performClick();
        AlertDialog corners = (AlertDialog) ShadowDialog.getLatestDialog();
        AppHost.idle(100);
        ListView cornerList = corners.getListView();
        // Position 3 is the preselected corner; item 0 is the one the saved watermarkpos must
        // later match.
        assertEquals(3, cornerList.getCheckedItemPosition());
        cornerList.performItemClick(cornerList.getChildAt(0), 0, 0);
        // Picking an item closes the dialog at once, with no OK button.
        assertFalse(corners.isShowing());
        AppHost.screen(editor, "watermark_editor");

        editor.findViewById(R.id.ivbtn_done).performClick();
        // Done both saves and finishes the editor, returning RESULT_OK.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        SharedPreferences prefs = editor.getSharedPreferences("CALLIPREF", Context.MODE_PRIVATE);
        // Each default below differs from the expected value, so a key the editor never wrote
        // fails the check instead of passing by its default.
        assertEquals(1, prefs.getInt("watermark", 0));
        assertEquals("Ayesha", prefs.getString("wmstring", null));
        assertEquals(font, prefs.getString("wmstringfont", null));
        assertEquals(textColor, prefs.getInt("wmstringcolor", 0));
        assertEquals(1, prefs.getInt("shadow", 0));
        assertEquals(shadowColor, prefs.getInt("shadowcolor", 0));
        assertEquals(dx, prefs.getInt("dx", 0));
        assertEquals(dy, prefs.getInt("dy", 0));
        // Default 3 here, against an expected 0, makes a missing corner key fail.
        assertEquals(0, prefs.getInt("watermarkpos", 3));

        // The editor's result is handed to the Creator by hand, with null data, so the Creator
        // must read the watermark back from the preferences, not from the result intent.
        shadowOf(creator).receiveResult(new Intent(creator, WatermarkActivity.class), Activity.RESULT_OK, null);
        assertShown(creator, textColor, shadowColor, dx, dy, "watermark_creator");
        // The Creator opened again later shows it the same way.
        creator.finish();
        // A new Creator has to rebuild the watermark from the preferences when it starts, not only
        // in its result handling.
        CreatorActivity again = openCreator(main);
        assertShown(again, textColor, shadowColor, dx, dy, "watermark_reopened");

        // With a watermark set: "Edit Watermatk" opens the editor again, whose back leaves without saving.
        again.findViewById(R.id.btn_add_watermark).performClick();
        // Once a watermark is saved, the button shows an options list instead of the editor.
        ListView options = options();
        assertEquals("Remove Watermark", options.getAdapter().getItem(0).toString());
        // The label is matched exactly as the app shows it.
        assertEquals("Edit Watermatk", options.getAdapter().getItem(1).toString());
        options.performItemClick(options.getChildAt(1), 1, 1);
        assertEquals(14, shadowOf(again).peekNextStartedActivityForResult().requestCode);
        WatermarkActivity edit = (WatermarkActivity) AppHost.follow(again);
        TextView editPreview = (TextView) edit.findViewById(R.id.tv_preview);
        // The editor starts filled from the saved preferences, not from its defaults.
        assertEquals("Ayesha", editPreview.getText().toString());
        assertEquals(textColor, editPreview.getCurrentTextColor());
        ((EditText) edit.findViewById(R.id.edittext)).setText("Other");
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        // Back gives RESULT_CANCELED and writes nothing, so the typed "Other" never reaches
        // wmstring.
        assertEquals("Ayesha", prefs.getString("wmstring", null));

        // An edit that switches the shadow off takes the shadow off the picture's watermark.
        again.findViewById(R.id.btn_add_watermark).performClick();
        options = options();
        options.performItemClick(options.getChildAt(1), 1, 1);
        WatermarkActivity noShadow = (WatermarkActivity) AppHost.follow(again);
        AppHost.idle(100);
        noShadow.findViewById(R.id.btn_shadow).performClick();
        // The shadow was saved as on, so this click toggles it off; the shadow tab is opened first
        // so the switch is shown.
        noShadow.findViewById(R.id.switch_shadow).performClick();
        noShadow.findViewById(R.id.ivbtn_done).performClick();
        assertEquals(0, prefs.getInt("shadow", 1));
        shadowOf(again).receiveResult(new Intent(again, WatermarkActivity.class), Activity.RESULT_OK, null);
        // A shadow radius of 0 means the Creator's watermark draws no shadow at all.
        assertEquals(0f, ((TextView) again.findViewById(R.id.tv_watermark)).getShadowRadius(), 0f);

        // "Remove Watermark" resets the keys and hides it.
        again.findViewById(R.id.btn_add_watermark).performClick();
        options = options();
        // Remove takes effect right away, with no editor and no result.
        options.performItemClick(options.getChildAt(0), 0, 0);
        assertEquals(View.GONE, again.findViewById(R.id.tv_watermark).getVisibility());
        assertEquals(0, prefs.getInt("watermark", 1));
        // Removal writes default values rather than deleting the keys: this text, corner 3 and no
        // shadow.
        assertEquals("Water Mark", prefs.getString("wmstring", null));
        assertEquals(3, prefs.getInt("watermarkpos", 0));
        assertEquals(0, prefs.getInt("shadow", 1));
        // After removal the button again starts the editor directly, as in the first state.
        again.findViewById(R.id.btn_add_watermark).performClick();
        assertEquals(14, shadowOf(again).peekNextStartedActivityForResult().requestCode);
    }

    /** The watermark in the picture's top-left corner, in its colour, with its font and shadow. */
    private static void assertShown(CreatorActivity creator, int textColor, int shadowColor, int dx, int dy,
                                    String screen) throws Exception {
        AppHost.idle(100);
        TextView mark = (TextView) creator.findViewById(R.id.tv_watermark);
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("Ayesha", mark.getText().toString());
        assertEquals(textColor, mark.getCurrentTextColor());
        assertEquals(shadowColor, mark.getShadowColor());
        assertEquals(dx, mark.getShadowDx(), 0.01f);
        assertEquals(dy, mark.getShadowDy(), 0.01f);
        assertNotSame(Typeface.DEFAULT, mark.getTypeface());
        // Top-left gravity is the layout form of the saved corner 0.
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) mark.getLayoutParams()).gravity);
        View picture = creator.containerLayout;
        // The position must be within the picture's first quarter on both axes, so a watermark
        // left in the bottom-right corner fails.
        assertTrue(mark.getLeft() < picture.getWidth() / 4 && mark.getTop() < picture.getHeight() / 4);
        Bitmap shot = AppHost.screen(creator, screen);
        int[] at = new int[2];
        // The window location is used as the origin in the capture, which assumes the capture uses
        // window coordinates.
        mark.getLocationInWindow(at);
        int textPixels = 0;
        for (int y = at[1]; y < at[1] + mark.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + mark.getWidth(); x++) {
                // Only exact matches with the text colour count, since anti-aliased glyph edges
                // blend with the background; solid glyph interiors still match.
                if (shot.getPixel(x, y) == textColor) {
                    textPixels++;
                }
            }
        }
        // More than 20 matching pixels shows the text was really drawn in its colour, not just
        // that the view's properties were set.
        assertTrue("text pixels " + textPixels, textPixels > 20);
    }

    private static CreatorActivity openCreator(MainActivity main) {
        // The start button on the main screen opens the Creator, which AppHost.follow returns.
        main.findViewById(R.id.btn_start).performClick();
        return (CreatorActivity) AppHost.follow(main);
    }

    private static ListView options() {
        // It waits first so the dialog from the click just before is the latest dialog when it is
        // fetched.
        AppHost.idle(100);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }
}

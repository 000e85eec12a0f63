/*
 * Robolectric tests that walk from the home screen into the Creator, export the picture to the
 * vignette screen, and then check pixels, popups, saved files and started intents.
 * openCreatorWithBackground sets the shared creator field and export reads it, so each test must
 * call them in that order. Colours are read from a fresh rendering of the container view at points
 * inside the bitmap rectangle. The share popup and the back dialog are both driven through
 * clickRow, which finds a row by its title, so a changed menu label fails with that title in the
 * message.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import security.calligraphy.calligraphyname.utils.AppPrefs;
import security.calligraphy.calligraphyname.view.VignetteImageView;

/** Issue 10: the Creator's export to the vignette screen, its vignette and tag, save, share, set as and back. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    /**
     * Set only by openCreatorWithBackground and read by export. It is null before that, so calling
     * export first throws a NullPointerException.
     */
    private CreatorActivity creator;

    /** Home, Start, a background tile in the Creator, back to its main menu: the picture to export. */
    private CreatorActivity openCreatorWithBackground() {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.btn_start).performClick();
        creator = (CreatorActivity) AppHost.follow(main);
        creator.findViewById(R.id.btn_bg).performClick();
        // The idle time lets the tile list fill before it is looked up.
        AppHost.idle(100);
        AdapterView<?> tiles = (AdapterView<?>) creator.findViewById(R.id.hlvSimpleList);
        // Selects the first tile, at position 0 with id 0, as the background.
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        // Back closes the tile panel, so the done button is reachable from the main menu.
        creator.findViewById(R.id.ivbtn_back).performClick();
        AppHost.idle(100);
        return creator;
    }

    /** The Creator's done button, then the second it waits before it opens the vignette screen. */
    private VignetteActivity export() {
        creator.findViewById(R.id.ivbtn_done).performClick();
        // The Creator waits about a second before it starts the vignette screen. Without this idle
        // time, follow would find no started activity.
        AppHost.idle(1000);
        VignetteActivity vignette = (VignetteActivity) AppHost.follow(creator);
        AppHost.idle(100);
        return vignette;
    }

    private static Bitmap decode(String path) throws java.io.IOException {
        // Try-with-resources closes the stream even when decoding throws. BitmapFactory returns
        // null for data it cannot read, so a later sameAs on the result would fail with a
        // NullPointerException.
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static int pixel(VignetteActivity vignette, float x, float y) {
        // The container is rendered again on every call, so the pixel reflects the latest seek bar
        // state. Coordinates are relative to the container and truncated toward zero, so 3.7 reads
        // column 3.
        return AppHost.draw(vignette.findViewById(R.id.flcontainer)).getPixel((int) x, (int) y);
    }

    /** Clicks the row titled TITLE in a list that a popup menu or dialog shows. */
    private static void clickRow(ListView list, String title) {
        AppHost.idle(10);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows match on String.valueOf of the adapter item, so any item whose string form
            // equals the title counts.
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                AppHost.idle(10);
                return;
            }
        }
        // Reached only when no row matches, so a renamed entry reports, for example, "no row
        // Save".
        fail("no row " + title);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void shareMenu(VignetteActivity vignette, String title) {
        // The vignette screen's done button opens the popup that holds Save, Share and Set as
        // wallpaper.
        vignette.findViewById(R.id.ivbtn_done).performClick();
        clickRow((ListView) latestPopup().getContentView(), title);
    }

    private static void backDialog(String title) {
        // The newest dialog is cast to the support AlertDialog, and its list view holds the
        // choices.
        clickRow(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), title);
    }

    @Test
    public void exportCarriesCreatorPictureAndVignetteChangesItLive() throws Exception {
        // Snapshot of the Creator's picture before export. It is later compared with the shared
        // preview bitmap and with the vignette screen's pixels.
        Bitmap shown = AppHost.draw(openCreatorWithBackground().findViewById(R.id.flcontainer));
        creator.findViewById(R.id.ivbtn_done).performClick();
        AppHost.idle(100);
        // The loader is checked 100 ms after the click, while the one-second wait is still
        // running.
        assertEquals(View.VISIBLE, creator.findViewById(R.id.fl_loader).getVisibility());
        assertTrue(((AnimationDrawable) creator.findViewById(R.id.iv_anim).getBackground()).isRunning());
        AppHost.screen(creator, "export_loader");
        // The preview bitmap already holds the picture at this point, before any activity has
        // started.
        assertTrue(shown.sameAs(AppPrefs.previewBitmap));
        assertNull(shadowOf(creator).peekNextStartedActivity());
        // Brings the total wait to 1000 ms, after which the loader is hidden and the vignette
        // screen has been started.
        AppHost.idle(900);
        assertEquals(View.GONE, creator.findViewById(R.id.fl_loader).getVisibility());
        VignetteActivity vignette = (VignetteActivity) AppHost.follow(creator);
        AppHost.idle(100);

        VignetteImageView view = (VignetteImageView) vignette.findViewById(R.id.iv_vignett);
        RectF rect = view.getBitmapRect();
        // The centre and a point 3 px inside the top-left corner of the shown bitmap. The corner
        // sample is compared with the Creator's pixel at (3, 3).
        float cx = rect.centerX(), cy = rect.centerY(), x = rect.left + 3, y = rect.top + 3;
        int picture = shown.getPixel(3, 3);
        assertEquals(picture, pixel(vignette, cx, cy));
        assertEquals(picture, pixel(vignette, x, y));
        // The colour bar keeps the current intensity, 0 at first: no vignette yet.
        SeekBar colour = (SeekBar) vignette.findViewById(R.id.colorpicker);
        // The colour changes while intensity is still 0, so the corner must keep the picture's
        // colour.
        colour.setProgress(500);
        assertEquals(picture, pixel(vignette, x, y));
        // Full intensity: the corners take the colour under the bar's thumb (cyan), the centre stays.
        ((SeekBar) vignette.findViewById(R.id.seekbar_intensity)).setProgress(100);
        AppHost.screen(vignette, "export_vignette_cyan");
        assertEquals(0xFF00FFFF, pixel(vignette, x, y));
        assertEquals(picture, pixel(vignette, cx, cy));
        // Colour progress 0 moves the thumb to black, and the corner follows at full intensity.
        colour.setProgress(0);
        assertEquals(0xFF000000, pixel(vignette, x, y));
        // Negative intensity: the inverse colour.
        ((SeekBar) vignette.findViewById(R.id.seekbar_intensity)).setProgress(0);
        assertEquals(0xFFFFFFFF, pixel(vignette, x, y));
        // Feather 0 makes a hard ring: a point inside the soft blend takes the full edge colour.
        float mx = cx + (x - cx) * 0.8f, my = cy + (y - cy) * 0.8f;
        int soft = pixel(vignette, mx, my);
        ((SeekBar) vignette.findViewById(R.id.seekbar_feather)).setProgress(0);
        assertNotEquals(soft, pixel(vignette, mx, my));
        assertEquals(0xFFFFFFFF, pixel(vignette, mx, my));
        AppHost.screen(vignette, "export_vignette_white");
    }

    @Test
    public void tagThenSaveShareAndSetAsCarryThePicture() throws Exception {
        openCreatorWithBackground();
        VignetteActivity vignette = export();
        ((SeekBar) vignette.findViewById(R.id.seekbar_intensity)).setProgress(100);
        Bitmap plain = AppHost.draw(vignette.findViewById(R.id.flcontainer));

        vignette.findViewById(R.id.ivbtn_add_tag).performClick();
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.ed_text)).setText("Ana");
        // The popup's done button adds the typed text as a tag and closes the popup.
        popup.findViewById(R.id.btndone).performClick();
        AppHost.idle(100);
        assertFalse(latestPopup().isShowing());
        assertEquals(View.VISIBLE, vignette.findViewById(R.id.fl_tag).getVisibility());
        assertEquals("Ana", ((TextView) vignette.findViewById(R.id.tv_tag_text)).getText().toString());
        // The tag is dragged down by the touch's offset from its top.
        View tag = vignette.findViewById(R.id.fl_tag);
        // The move event is 20 px below the down event, and the tag's top margin is expected to
        // end at 40.
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 40, 0));
        assertEquals(40, ((FrameLayout.LayoutParams) tag.getLayoutParams()).topMargin);
        AppHost.idle(100);
        AppHost.screen(vignette, "export_tag");
        Bitmap tagged = AppHost.draw(vignette.findViewById(R.id.flcontainer));
        assertFalse(tagged.sameAs(plain));
        // A second add is refused with a toast instead of adding another tag.
        vignette.findViewById(R.id.ivbtn_add_tag).performClick();
        assertEquals("Tag already exist !", ShadowToast.getTextOfLatestToast());

        shareMenu(vignette, "Save");
        // Polls until the save toast appears, so the file checks below run only after the write
        // has finished.
        AppHost.waitUntil(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(Environment.getExternalStorageDirectory(), "CalligraphyName");
        File[] saved = folder.listFiles();
        // Exactly one file is expected, so the folder must start empty in each test.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // The saved path was handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        // The picture is saved with the tag but without the tag's delete button, which comes back a second later.
        assertEquals(View.GONE, vignette.findViewById(R.id.btn_del_tag).getVisibility());
        Bitmap exported = AppHost.draw(vignette.findViewById(R.id.flcontainer));
        // The hidden delete button makes this rendering differ from the tagged one taken while the
        // button was visible.
        assertFalse(exported.sameAs(tagged));
        // The file on disk matches the screen as it was at save time, with the tag and without its
        // delete button.
        assertTrue(decode(saved[0].getPath()).sameAs(exported));
        // After a further second the delete button is shown again.
        AppHost.idle(1000);
        assertEquals(View.VISIBLE, vignette.findViewById(R.id.btn_del_tag).getVisibility());

        shareMenu(vignette, "Share");
        AppHost.waitUntil(() -> shadowOf(vignette).peekNextStartedActivity() != null);
        // AppHost.chosenIntent gives back the send intent that the chooser carries.
        Intent share = AppHost.chosenIntent(shadowOf(vignette).getNextStartedActivity(), Intent.ACTION_SEND);
        assertEquals("image/png", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Share sends the temporary file, not the PNG in the saved folder.
        assertEquals(vignette.tempImageFile.getPath(), stream.getPath());
        assertTrue(decode(stream.getPath()).sameAs(exported));

        shareMenu(vignette, "Set as wallpaper");
        AppHost.waitUntil(() -> shadowOf(vignette).peekNextStartedActivity() != null);
        Intent setAs = AppHost.chosenIntent(shadowOf(vignette).getNextStartedActivity(), Intent.ACTION_ATTACH_DATA);
        // Set as wallpaper uses the same temporary file as its data URI.
        assertEquals(vignette.tempImageFile.getPath(), setAs.getData().getPath());

        // The tag's delete button hides the whole tag frame.
        vignette.findViewById(R.id.btn_del_tag).performClick();
        assertEquals(View.GONE, vignette.findViewById(R.id.fl_tag).getVisibility());
    }

    @Test
    public void backAsksForPreviousOrHomeScreen() throws Exception {
        openCreatorWithBackground();
        VignetteActivity vignette = export();
        // The system back key and, in the second half, the screen's back button both open the same
        // choice dialog.
        vignette.onBackPressed();
        backDialog("Previous Screen");
        // Previous Screen only finishes the vignette screen and starts nothing, which returns the
        // user to the Creator.
        assertTrue(vignette.isFinishing());
        assertNull(shadowOf(vignette).getNextStartedActivity());

        // The Creator is still alive after the first round, so export can run again from it.
        vignette = export();
        vignette.findViewById(R.id.ivbtn_back).performClick();
        backDialog("Home Screen");
        assertTrue(vignette.isFinishing());
        Intent home = shadowOf(vignette).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared for exact equality, so any extra flag on the home intent fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }
}

/*
 * Robolectric tests for the Creator's frame list and for the sticker screen's round trip back to
 * the Creator. A frame test writes a PNG into the download folder and checks that downloaded
 * frames come before the bundled ones and are drawn over the picture. The sticker tests tint and
 * fade a sticker, return it through AppPrefs.previewBitmap and an activity result, and then move,
 * rotate, scale and delete it on the Creator's canvas. The tap and drag helpers send touches in
 * window coordinates through AppHost and then idle for 300 ms. The colour helpers compare results
 * with small tolerances for rounding.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evlalor.myview.FlagTextDrawer;
import com.evlalor.myview.StickerController;
import com.evlalor.myview.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import security.calligraphy.calligraphyname.utils.AppPrefs;

/** Issue 8: frames over the picture, and symbol stickers from the sticker screen onto the Creator's canvas. */
@RunWith(RobolectricTestRunner.class)
public class FrameStickerTest {

    @Test
    public void framesFromDownloadFolderAndAssetsShowOverThePicture() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        // A downloaded frame: a blue ring around a transparent middle.
        File folder = new File(AppPrefs.downloadFolder);
        // Creates the folder in case it is missing, so the frame file can be written.
        folder.mkdirs();
        // A 48×48 blue square whose middle, columns and rows 8 to 39, is made transparent, leaving
        // an 8 px blue border.
        Bitmap ring = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        ring.eraseColor(Color.BLUE);
        for (int y = 8; y < 40; y++) {
            for (int x = 8; x < 40; x++) {
                ring.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, "frame_dl.png"))) {
            // PNG keeps the alpha channel, so the middle stays transparent when it is loaded.
            ring.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        creator.findViewById(R.id.btn_frame).performClick();
        AppHost.idle(100);
        assertEquals(View.VISIBLE, creator.findViewById(R.id.rlhorizontal).getVisibility());
        AdapterView<?> list = (AdapterView<?>) creator.findViewById(R.id.hlvSimpleList);
        // Downloaded frames are listed first as file URIs, followed by the bundled frames as asset
        // URIs.
        assertEquals("file://" + AppPrefs.downloadFolder + "/frame_dl.png", list.getAdapter().getItem(0));
        assertEquals("file:///android_asset/frame/frame_01.png", list.getAdapter().getItem(1));
        // The one downloaded frame plus the bundled ones make four items.
        assertEquals(4, list.getAdapter().getCount());

        View first = list.getChildAt(0);
        // Taps the middle of the first row. x includes the child's left edge, while y is measured
        // from the top of the list.
        tap(list, first.getLeft() + first.getWidth() / 2f, first.getHeight() / 2f);
        Bitmap picture = AppHost.screen(creator, "frame_download");
        // The container's position in the window, used to offset samples in the full-window
        // screenshot.
        int[] at = AppHost.locationInWindow(creator.containerLayout);
        int side = creator.containerLayout.getWidth();
        // 3 px inside the corner falls on the ring, and the centre shows the white picture through
        // the transparent middle.
        assertEquals(Color.BLUE, picture.getPixel(at[0] + 3, at[1] + 3));
        assertEquals(Color.WHITE, picture.getPixel(at[0] + side / 2, at[1] + side / 2));

        View second = list.getChildAt(1);
        tap(list, second.getLeft() + second.getWidth() / 2f, second.getHeight() / 2f);
        picture = AppHost.screen(creator, "frame_asset");
        // The bundled frame is identified by its colour at the same corner point.
        assertEquals(Color.rgb(109, 76, 65), picture.getPixel(at[0] + 3, at[1] + 3));
        assertEquals(Color.WHITE, picture.getPixel(at[0] + side / 2, at[1] + side / 2));
    }

    @Test
    public void symbolStickerIsTintedFadedPlacedTransformedAndDeleted() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        creator.findViewById(R.id.btn_symbole).performClick();
        // The sticker screen is started for a result with request code 13.
        assertEquals(13, shadowOf(creator).peekNextStartedActivityForResult().requestCode);
        StickerActivity stickers = (StickerActivity) AppHost.follow(creator);

        Gallery gallery = (Gallery) stickers.findViewById(R.id.gallery);
        assertTrue(gallery.getAdapter() instanceof StickerGalleryAdapter);
        assertEquals(12, gallery.getAdapter().getCount());
        // Selecting gallery item 6 and waiting lets the screen switch its asset folder and reload
        // the grid.
        gallery.setSelection(6);
        AppHost.idle(500);
        assertEquals("symbol/heart", stickers.assetFolder);
        RecyclerView grid = (RecyclerView) stickers.findViewById(R.id.recyclerview);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        AppHost.screen(stickers, "sticker_grid");

        View editor = stickers.findViewById(R.id.rl_sticker_editor);
        openSticker(grid, 0);
        assertEquals(View.VISIBLE, editor.getVisibility());
        ImageView preview = (ImageView) stickers.findViewById(R.id.ivview);
        // The preview bitmap holds the untinted sticker, and the editor shows that same instance.
        Bitmap original = AppPrefs.previewBitmap;
        assertSame(original, shown(preview));
        int heart = original.getPixel(24, 24);

        SeekBar hue = (SeekBar) stickers.findViewById(R.id.seekbar);
        SeekBar opacity = (SeekBar) stickers.findViewById(R.id.seekbar_opacity);
        // The bar is pressed at a third of its width, and the progress is read back so the
        // expected hue does not depend on the bar's pixel width.
        AppHost.pressSeekBar(hue, 1 / 3f);
        int h = hue.getProgress();
        float[] hsv = new float[3];
        Color.colorToHSV(heart, hsv);
        // The expected tint uses the bar's progress as hue, full saturation and the original
        // pixel's value. For example, progress 120 and value 0.8 give HSV (120, 1, 0.8).
        int tinted = Color.HSVToColor(new float[]{h, 1, hsv[2]});
        assertColor(tinted, 255, shown(preview).getPixel(24, 24));
        AppHost.pressSeekBar(opacity, 0.5f);
        // Opacity progress is read as an alpha from 0 to 255, and the tint's colour must be
        // unchanged by it.
        int a = opacity.getProgress();
        assertColor(tinted, a, shown(preview).getPixel(24, 24));
        AppHost.screen(stickers, "sticker_editor");

        // Reset brings back the very same bitmap instance and sets the bars to 0 and 255.
        stickers.findViewById(R.id.tv_reset).performClick();
        assertSame(original, shown(preview));
        assertEquals(0, hue.getProgress());
        assertEquals(255, opacity.getProgress());
        stickers.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, editor.getVisibility());

        openSticker(grid, 0);
        // Back while the editor is open only closes the editor and leaves the screen open.
        stickers.onBackPressed();
        assertEquals(View.GONE, editor.getVisibility());
        assertFalse(stickers.isFinishing());

        openSticker(grid, 0);
        AppHost.pressSeekBar(hue, 1 / 3f);
        AppHost.pressSeekBar(opacity, 0.5f);
        // Done finishes with RESULT_OK and writes the tinted, faded bitmap into the shared
        // AppPrefs.previewBitmap.
        stickers.findViewById(R.id.tv_done).performClick();
        assertTrue(stickers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        assertColor(tinted, a, AppPrefs.previewBitmap.getPixel(24, 24));

        // The result carries no data intent; the Creator takes the sticker from
        // AppPrefs.previewBitmap.
        shadowOf(creator).receiveResult(new Intent(creator, StickerActivity.class), Activity.RESULT_OK, null);
        AppHost.idle(100);
        assertEquals(1, creator.stickerCanvas.getStickers().size());
        StickerItem item = creator.stickerCanvas.getStickers().get(0);
        FlagTextDrawer sticker = (FlagTextDrawer) item.getSticker();
        RectF box = AppHost.bounds(item);
        View canvas = creator.stickerCanvas;
        // Centred on the canvas (about: it aims at half the screen width), a fifth of the main layout's height.
        assertEquals(canvas.getWidth() / 2f, box.centerX(), canvas.getWidth() / 10f);
        assertEquals(canvas.getHeight() / 2f, box.centerY(), canvas.getHeight() / 10f);
        assertEquals(creator.mainLayout.getHeight() / 5f, box.height(), 1);
        assertTrue(sticker.isFlag());
        Bitmap picture = AppHost.screen(creator, "sticker_on_canvas");
        int[] at = AppHost.locationInWindow(canvas);
        int px = picture.getPixel(at[0] + (int) box.centerX(), at[1] + (int) box.centerY());
        // The canvas pixel is the faded tint blended over white. For example, red at alpha 128
        // gives f ≈ 0.502, so red stays 255 and green becomes round(255 × 0.498) = 127.
        assertColor(over(tinted, a, Color.WHITE), 255, px);

        // A tap off the sticker unflags it; the first tap on it flags it, the second opens the transform panel.
        tap(canvas, 5, 5);
        assertFalse(sticker.isFlag());
        tap(canvas, box.centerX(), box.centerY());
        assertTrue(sticker.isFlag());
        tap(canvas, box.centerX(), box.centerY());
        assertFalse(sticker.isFlag());
        StickerController panel = creator.stickerCanvas.getImageTransformPanel();
        assertTrue(panel.visible && panel.enabled);
        assertSame(item, panel.getSticker());

        // Move, then scale by 1.5 and turn a quarter with the bottom-right handle.
        drag(canvas, box.centerX(), box.centerY(), box.centerX() - 20, box.centerY() - 20);
        RectF moved = AppHost.bounds(item);
        assertEquals(box.centerX() - 20, moved.centerX(), 2);
        assertEquals(box.centerY() - 20, moved.centerY(), 2);
        AppHost.screen(creator, "sticker_panel");
        // The sticker's own size maps through its matrix to the bottom-right handle on the canvas.
        float[] corner = {item.width, item.height};
        item.getMatrix().mapPoints(corner);
        // (dx, dy) runs from the centre to the handle. The target centre + 1.5 × (−dy, dx) is that
        // vector turned a quarter and made 1.5 times longer; for example, (40, 30) becomes (−45,
        // 60).
        float dx = corner[0] - moved.centerX(), dy = corner[1] - moved.centerY();
        drag(canvas, corner[0], corner[1], moved.centerX() - 1.5f * dy, moved.centerY() + 1.5f * dx);
        float[] axis = {1, 0};
        item.getMatrix().mapVectors(axis);
        // After the quarter turn, the unit x axis maps to (0, s), where s is 1.5 times the earlier
        // scale box.width / item.width. The tolerance is 5% of that earlier scale.
        assertEquals(0, axis[0], 0.05f * box.width() / item.width);
        assertEquals(1.5f * box.width() / item.width, axis[1], 0.05f * box.width() / item.width);
        AppHost.screen(creator, "sticker_transformed");

        // Delete with the top-left handle: the sticker leaves and its bitmap is recycled.
        Bitmap bitmap = sticker.getBitmap();
        // The local origin (0, 0) is the top-left corner, where the delete handle sits.
        float[] delete = {0, 0};
        item.getMatrix().mapPoints(delete);
        tap(canvas, delete[0], delete[1]);
        assertTrue(creator.stickerCanvas.getStickers().isEmpty());
        assertTrue(bitmap.isRecycled());

        // Back from the sticker screen with no panel open leaves it, and nothing is added.
        creator.findViewById(R.id.btn_symbole).performClick();
        StickerActivity again = (StickerActivity) AppHost.follow(creator);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        // Feeds the cancelled result to the Creator, which must leave the canvas empty.
        shadowOf(creator).receiveResult(new Intent(creator, StickerActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(creator.stickerCanvas.getStickers().isEmpty());
    }

    @Test
    public void secondStickerStartsUntintedAndOpaque() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        creator.findViewById(R.id.btn_symbole).performClick();
        StickerActivity stickers = (StickerActivity) AppHost.follow(creator);
        AppHost.idle(100);
        RecyclerView grid = (RecyclerView) stickers.findViewById(R.id.recyclerview);
        openSticker(grid, 0);
        // Tints and fades the first sticker so that its state would show if it carried over.
        AppHost.pressSeekBar((SeekBar) stickers.findViewById(R.id.seekbar), 0.5f);
        AppHost.pressSeekBar((SeekBar) stickers.findViewById(R.id.seekbar_opacity), 0.3f);
        ImageView preview = (ImageView) stickers.findViewById(R.id.ivview);
        assertNotEquals(AppPrefs.previewBitmap.getPixel(24, 24), shown(preview).getPixel(24, 24));
        stickers.findViewById(R.id.tv_cancel).performClick();
        // Opening another sticker replaces AppPrefs.previewBitmap with that sticker's plain
        // bitmap.
        openSticker(grid, 1);
        Bitmap second = AppPrefs.previewBitmap;
        int plain = second.getPixel(24, 24);
        // Opacity is back to 255 for the new sticker.
        assertEquals(255, ((SeekBar) stickers.findViewById(R.id.seekbar_opacity)).getProgress());
        stickers.findViewById(R.id.tv_done).performClick();
        // Done leaves the sample unchanged, so neither the first sticker's hue nor its opacity was
        // applied.
        assertEquals(plain, AppPrefs.previewBitmap.getPixel(24, 24));
    }

    private static void openSticker(RecyclerView grid, int position) {
        // The holder is null when that position is not laid out, which would throw a
        // NullPointerException here.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle(100);
    }

    private static Bitmap shown(ImageView view) {
        // The preview's drawable must be a BitmapDrawable, or the cast throws.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The colour with the alpha drawn over an opaque background. */
    private static int over(int color, int alpha, int background) {
        // The alpha as a fraction, so each channel is color × f + background × (1 − f), rounded.
        float f = alpha / 255f;
        return Color.rgb(Math.round(Color.red(color) * f + Color.red(background) * (1 - f)),
                Math.round(Color.green(color) * f + Color.green(background) * (1 - f)),
                Math.round(Color.blue(color) * f + Color.blue(background) * (1 - f)));
    }

    private static void assertColor(int rgb, int alpha, int actual) {
        String message = Integer.toHexString(actual) + " vs " + Integer.toHexString(rgb) + "/" + alpha;
        // Alpha may differ by 2 and each colour channel by 3, to allow for rounding in tinting and
        // blending.
        assertEquals(message, alpha, Color.alpha(actual), 2);
        assertEquals(message, Color.red(rgb), Color.red(actual), 3);
        assertEquals(message, Color.green(rgb), Color.green(actual), 3);
        assertEquals(message, Color.blue(rgb), Color.blue(actual), 3);
    }

    private static void tap(View view, float x, float y) {
        AppHost.touchInWindow(view, MotionEvent.ACTION_DOWN, x, y);
        AppHost.touchInWindow(view, MotionEvent.ACTION_UP, x, y);
        // Each tap is followed by 300 ms of idle time, so taps in a row are spaced out.
        AppHost.idle(300);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        AppHost.touchInWindow(view, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 5; i++) {
            // Five evenly spaced moves; for example, 0 to 100 passes through 20, 40, 60, 80 and
            // 100.
            AppHost.touchInWindow(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
        }
        AppHost.touchInWindow(view, MotionEvent.ACTION_UP, x1, y1);
        AppHost.idle(300);
    }
}

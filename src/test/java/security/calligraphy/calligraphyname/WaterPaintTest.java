package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import security.calligraphy.calligraphyname.utils.AppPrefs;
import security.calligraphy.calligraphyname.view.HorizontalListView;

/** Issue 5: the Creator's water-paint texture and its hue, scale, rotation and opacity tabs. */
@RunWith(RobolectricTestRunner.class)
public class WaterPaintTest {
    private static final int PINK = 0xFFFFCDD2;   // texture_01's ground
    private static final int RED = 0xFFE53935;    // texture_01's middle diamond
    private static final int PURPLE = 0xFF8E24AA; // the downloaded texture

    @Test
    public void downloadedTexturesComeFirstThenAssetsAndATapShowsOne() throws Exception {
        CreatorActivity creator = openCreator();
        File downloaded = new File(AppPrefs.tempFolder, "texture_dl.png");
        downloaded.getParentFile().mkdirs();
        Bitmap purple = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        purple.eraseColor(PURPLE);
        try (FileOutputStream out = new FileOutputStream(downloaded)) {
            purple.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        creator.findViewById(R.id.btn_waterpaint).performClick();
        assertEquals(View.VISIBLE, creator.findViewById(R.id.ll_water_menu).getVisibility());
        HorizontalListView list = find(creator, R.id.hlvSimpleList);
        waitForThumbnails(list, 4);
        assertNear(PURPLE, center(thumbnail(list, 0)));
        assertNear(RED, center(thumbnail(list, 1)));
        ImageView water = find(creator, R.id.imageview_water);

        tap(list, 0);
        assertTrue(BitmapFactory.decodeFile(downloaded.getPath()).sameAs(((BitmapDrawable) water.getDrawable()).getBitmap()));
        assertNear(PURPLE, center(draw(water)));

        tap(list, 1);
        assertTrue(asset("texture/texture_01.png").sameAs(((BitmapDrawable) water.getDrawable()).getBitmap()));
        assertNear(RED, center(draw(water)));

        // The texture tab lists them again after another tab
        creator.findViewById(R.id.btn_watercolor).performClick();
        creator.findViewById(R.id.btn_water_texture).performClick();
        assertEquals(View.GONE, creator.findViewById(R.id.seekbar).getVisibility());
        waitForThumbnails(list, 4);
        tap(list, 2);
        assertTrue(asset("texture/texture_02.png").sameAs(((BitmapDrawable) water.getDrawable()).getBitmap()));
        AppHost.screen(creator, "water_texture");
    }

    @Test
    public void hueTabTurnsTheColours() throws Exception {
        CreatorActivity creator = openWithTexture();
        SeekBar bar = openTab(creator, R.id.btn_watercolor);
        assertEquals(255, bar.getMax());
        drag(bar, 120);
        // The red diamond turned 120 degrees round the colour wheel is green
        float[] hsv = new float[3];
        Color.colorToHSV(center(draw(find(creator, R.id.imageview_water))), hsv);
        assertEquals(121f, hsv[0], 8f);
        AppHost.screen(creator, "water_hue");
    }

    @Test
    public void scaleTabShrinksAndGrowsTheTexture() throws Exception {
        CreatorActivity creator = openWithTexture();
        SeekBar bar = openTab(creator, R.id.btn_waterscale);
        assertEquals(18, bar.getMax());
        assertNear(PINK, containerPixel(creator, "water_scale_1", 0.1f, 0.1f));
        drag(bar, 3);
        ImageView water = find(creator, R.id.imageview_water);
        assertEquals(0.5f, water.getScaleX(), 0.001f);
        assertEquals(0.5f, water.getScaleY(), 0.001f);
        // Half size in the middle: the white picture ground shows round it
        assertNear(Color.WHITE, containerPixel(creator, "water_scale_half", 0.1f, 0.1f));
        assertNear(RED, containerPixel(creator, "water_scale_half", 0.5f, 0.5f));
        drag(bar, 0);
        assertEquals(0.2f, water.getScaleX(), 0.001f);
        drag(bar, 18);
        assertEquals(2.0f, water.getScaleX(), 0.001f);
    }

    @Test
    public void rotationTabTurnsTheTexture() throws Exception {
        CreatorActivity creator = openWithTexture();
        SeekBar bar = openTab(creator, R.id.btn_waterrotate);
        assertEquals(360, bar.getMax());
        drag(bar, 45);
        assertEquals(45f, ((ImageView) find(creator, R.id.imageview_water)).getRotation(), 0.001f);
        // Turned by 45 degrees the square leaves the corners of the picture white
        assertNear(Color.WHITE, containerPixel(creator, "water_rotate", 0.05f, 0.05f));
        assertNear(PINK, containerPixel(creator, "water_rotate", 0.5f, 0.1f));
    }

    @Test
    public void opacityTabFadesTheTexture() throws Exception {
        CreatorActivity creator = openWithTexture();
        SeekBar bar = openTab(creator, R.id.btn_wateropacity);
        assertEquals(100, bar.getMax());
        assertEquals(100, bar.getProgress());
        drag(bar, 50);
        assertEquals(0.5f, ((ImageView) find(creator, R.id.imageview_water)).getAlpha(), 0.001f);
        // Half of the red over the white ground
        int mixed = containerPixel(creator, "water_opacity", 0.5f, 0.5f);
        assertEquals((Color.red(RED) + 255) / 2, Color.red(mixed), 2);
        assertEquals((Color.green(RED) + 255) / 2, Color.green(mixed), 2);
        assertEquals((Color.blue(RED) + 255) / 2, Color.blue(mixed), 2);
    }

    @Test
    public void reopenedTabsShowTheCurrentValues() throws Exception {
        CreatorActivity creator = openWithTexture();
        // Before any drag the bars show the defaults: scale 1.0 and full opacity
        assertEquals(8, openTab(creator, R.id.btn_waterscale).getProgress());
        assertEquals(100, openTab(creator, R.id.btn_wateropacity).getProgress());
        drag(openTab(creator, R.id.btn_watercolor), 90);
        drag(openTab(creator, R.id.btn_waterscale), 13);
        drag(openTab(creator, R.id.btn_waterrotate), 200);
        drag(openTab(creator, R.id.btn_wateropacity), 53);
        assertEquals(90, openTab(creator, R.id.btn_watercolor).getProgress());
        assertEquals(13, openTab(creator, R.id.btn_waterscale).getProgress());
        assertEquals(200, openTab(creator, R.id.btn_waterrotate).getProgress());
        assertEquals(53, openTab(creator, R.id.btn_wateropacity).getProgress());
        ImageView water = find(creator, R.id.imageview_water);
        assertEquals(1.5f, water.getScaleX(), 0.001f);
        assertEquals(200f, water.getRotation(), 0.001f);
        assertEquals(0.53f, water.getAlpha(), 0.001f);
    }

    /* ---- helpers ---- */

    private static CreatorActivity openCreator() {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.btn_start).performClick();
        CreatorActivity creator = (CreatorActivity) AppHost.follow(main);
        AppHost.idle(100);
        return creator;
    }

    /* The Creator with texture_01 picked from the water-paint list */
    private static CreatorActivity openWithTexture() throws Exception {
        CreatorActivity creator = openCreator();
        creator.findViewById(R.id.btn_waterpaint).performClick();
        HorizontalListView list = find(creator, R.id.hlvSimpleList);
        waitForThumbnails(list, 3);
        tap(list, 0);
        return creator;
    }

    private static SeekBar openTab(CreatorActivity creator, int tab) {
        creator.findViewById(tab).performClick();
        AppHost.idle(100);
        SeekBar bar = find(creator, R.id.seekbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, creator.findViewById(R.id.rlhorizontal).getVisibility());
        return bar;
    }

    /* The pixel a person sees at a fraction of the picture's width and height */
    private static int containerPixel(CreatorActivity creator, String screen, float fx, float fy) throws Exception {
        Bitmap shot = AppHost.screen(creator, screen);
        View container = creator.findViewById(R.id.flcontainer);
        int[] at = new int[2];
        container.getLocationInWindow(at);
        return shot.getPixel(at[0] + (int) (container.getWidth() * fx), at[1] + (int) (container.getHeight() * fy));
    }

    private interface Condition {
        boolean met();
    }

    private static void waitUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(20);
            AppHost.idle(50);
        }
        assertTrue("timed out", condition.met());
    }

    /* Picasso loads the thumbnails in the background */
    private static void waitForThumbnails(HorizontalListView list, int count) throws InterruptedException {
        AppHost.idle(100);
        waitUntil(() -> {
            if (list.getAdapter() == null || list.getAdapter().getCount() != count || list.getChildCount() == 0) {
                return false;
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.img_pixel)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    private static Bitmap thumbnail(HorizontalListView list, int index) {
        return ((BitmapDrawable) ((ImageView) list.getChildAt(index).findViewById(R.id.img_pixel)).getDrawable())
                .getBitmap();
    }

    /* A finger tap on the row at index */
    private static void tap(HorizontalListView list, int index) {
        View child = list.getChildAt(index);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // past the double-tap time, so the next tap counts as a tap of its own
        AppHost.idle(400);
    }

    /* A finger drag of the seek bar's thumb to the given progress */
    private static void drag(SeekBar bar, int progress) {
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + available * (float) progress / bar.getMax();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle(100);
        assertEquals(progress, bar.getProgress());
    }

    private static Bitmap asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int center(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /* Equal but for rounding: the picked texture is shown through a 1 degree hue filter */
    private static void assertNear(int expected, int actual) {
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected near #%08X, was #%08X", expected, actual), d <= 6);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}

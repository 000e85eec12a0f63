/*
 * Exercises the creator's water-paint menu: textures come from a horizontal list, and one tapped
 * is shown in `imageview_water`. Hue, scale, rotation and opacity tabs share one seek bar and hide
 * the list while it is shown. Results are checked on the image view's properties and on screenshot
 * pixels at fractions of the picture container. Colours pass through `assertNear` because the
 * shown texture is hue-filtered.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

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
        CreatorActivity creator = AppHost.openCreator();
        // Written into the temp folder before the menu opens, so the list includes it, and at
        // position 0, ahead of the bundled textures.
        File downloaded = new File(AppPrefs.tempFolder, "texture_dl.png");
        downloaded.getParentFile().mkdirs();
        Bitmap purple = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        purple.eraseColor(PURPLE);
        try (FileOutputStream out = new FileOutputStream(downloaded)) {
            purple.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        creator.findViewById(R.id.btn_waterpaint).performClick();
        assertEquals(View.VISIBLE, creator.findViewById(R.id.ll_water_menu).getVisibility());
        HorizontalListView list = AppHost.find(creator, R.id.hlvSimpleList);
        AppHost.waitForThumbnails(list, 4);
        assertNear(PURPLE, AppHost.center(AppHost.thumbnail(list, 0)));
        assertNear(RED, AppHost.center(AppHost.thumbnail(list, 1)));
        ImageView water = AppHost.find(creator, R.id.imageview_water);

        AppHost.tapRow(list, 0);
        // `sameAs` compares every pixel, so the view must hold exactly the decoded file and not a
        // scaled or recoloured copy.
        assertTrue(BitmapFactory.decodeFile(downloaded.getPath()).sameAs(((BitmapDrawable) water.getDrawable()).getBitmap()));
        assertNear(PURPLE, AppHost.center(AppHost.draw(water)));

        AppHost.tapRow(list, 1);
        assertTrue(AppHost.assetBitmap("texture/texture_01.png").sameAs(((BitmapDrawable) water.getDrawable()).getBitmap()));
        assertNear(RED, AppHost.center(AppHost.draw(water)));

        // The texture tab lists them again after another tab
        creator.findViewById(R.id.btn_watercolor).performClick();
        creator.findViewById(R.id.btn_water_texture).performClick();
        // Returning to the texture tab hides the shared seek bar again and must list the textures
        // anew.
        assertEquals(View.GONE, creator.findViewById(R.id.seekbar).getVisibility());
        AppHost.waitForThumbnails(list, 4);
        AppHost.tapRow(list, 2);
        assertTrue(AppHost.assetBitmap("texture/texture_02.png").sameAs(((BitmapDrawable) water.getDrawable()).getBitmap()));
        AppHost.screen(creator, "water_texture");
    }

    @Test
    public void hueTabTurnsTheColours() throws Exception {
        CreatorActivity creator = openWithTexture();
        SeekBar bar = openTab(creator, R.id.btn_watercolor);
        // The hue bar runs from 0 to 255; the 8° tolerance below covers hue rounding in the colour
        // filter.
        assertEquals(255, bar.getMax());
        AppHost.dragSeekBar(bar, 120);
        // The red diamond turned 120 degrees round the colour wheel is green
        float[] hsv = new float[3];
        Color.colorToHSV(AppHost.center(AppHost.draw(AppHost.find(creator, R.id.imageview_water))), hsv);
        assertEquals(121f, hsv[0], 8f);
        AppHost.screen(creator, "water_hue");
        // Back at 0 the colours are as picked
        AppHost.dragSeekBar(bar, 0);
        assertNear(RED, AppHost.center(AppHost.draw(AppHost.find(creator, R.id.imageview_water))));
    }

    @Test
    public void scaleTabShrinksAndGrowsTheTexture() throws Exception {
        CreatorActivity creator = openWithTexture();
        SeekBar bar = openTab(creator, R.id.btn_waterscale);
        // The scale is 0.2 + progress / 10 across 0–18: 0 → 0.2, 3 → 0.5, 8 → 1.0, 13 → 1.5, 18 →
        // 2.0.
        assertEquals(18, bar.getMax());
        // At the starting scale the texture fills the picture, so a point 10% in from the corner
        // shows its pink ground.
        assertNear(PINK, containerPixel(creator, "water_scale_1", 0.1f, 0.1f));
        AppHost.dragSeekBar(bar, 3);
        ImageView water = AppHost.find(creator, R.id.imageview_water);
        assertEquals(0.5f, water.getScaleX(), 0.001f);
        assertEquals(0.5f, water.getScaleY(), 0.001f);
        // Half size in the middle: the white picture ground shows round it
        assertNear(Color.WHITE, containerPixel(creator, "water_scale_half", 0.1f, 0.1f));
        // At half scale the centred texture covers the middle half, so the 10% point falls outside
        // it while the centre is still the red diamond.
        assertNear(RED, containerPixel(creator, "water_scale_half", 0.5f, 0.5f));
        AppHost.dragSeekBar(bar, 0);
        assertEquals(0.2f, water.getScaleX(), 0.001f);
        AppHost.dragSeekBar(bar, 18);
        assertEquals(2.0f, water.getScaleX(), 0.001f);
    }

    @Test
    public void rotationTabTurnsTheTexture() throws Exception {
        CreatorActivity creator = openWithTexture();
        SeekBar bar = openTab(creator, R.id.btn_waterrotate);
        // The bar value is used directly as degrees, from 0 to 360.
        assertEquals(360, bar.getMax());
        AppHost.dragSeekBar(bar, 45);
        assertEquals(45f, ((ImageView) AppHost.find(creator, R.id.imageview_water)).getRotation(), 0.001f);
        // Turned by 45 degrees the square leaves the corners of the picture white
        assertNear(Color.WHITE, containerPixel(creator, "water_rotate", 0.05f, 0.05f));
        // The top middle stays inside the turned square and shows its pink ground, while the
        // corner is uncovered.
        assertNear(PINK, containerPixel(creator, "water_rotate", 0.5f, 0.1f));
    }

    @Test
    public void opacityTabFadesTheTexture() throws Exception {
        CreatorActivity creator = openWithTexture();
        SeekBar bar = openTab(creator, R.id.btn_wateropacity);
        // Opacity starts at full; the view alpha is progress / 100, so 50 gives 0.5 and 53 gives
        // 0.53.
        assertEquals(100, bar.getMax());
        assertEquals(100, bar.getProgress());
        AppHost.dragSeekBar(bar, 50);
        assertEquals(0.5f, ((ImageView) AppHost.find(creator, R.id.imageview_water)).getAlpha(), 0.001f);
        // Half of the red over the white ground
        int mixed = containerPixel(creator, "water_opacity", 0.5f, 0.5f);
        // At alpha 0.5 over white, each channel is (c + 255) / 2, within 2.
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
        AppHost.dragSeekBar(openTab(creator, R.id.btn_watercolor), 90);
        AppHost.dragSeekBar(openTab(creator, R.id.btn_waterscale), 13);
        AppHost.dragSeekBar(openTab(creator, R.id.btn_waterrotate), 200);
        AppHost.dragSeekBar(openTab(creator, R.id.btn_wateropacity), 53);
        // The seek bar is shared, so each tab must restore its own last value when it is reopened.
        assertEquals(90, openTab(creator, R.id.btn_watercolor).getProgress());
        assertEquals(13, openTab(creator, R.id.btn_waterscale).getProgress());
        assertEquals(200, openTab(creator, R.id.btn_waterrotate).getProgress());
        assertEquals(53, openTab(creator, R.id.btn_wateropacity).getProgress());
        ImageView water = AppHost.find(creator, R.id.imageview_water);
        assertEquals(1.5f, water.getScaleX(), 0.001f);
        assertEquals(200f, water.getRotation(), 0.001f);
        assertEquals(0.53f, water.getAlpha(), 0.001f);
    }

    /* ---- helpers ---- */

    /* The Creator with texture_01 picked from the water-paint list */
    private static CreatorActivity openWithTexture() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        creator.findViewById(R.id.btn_waterpaint).performClick();
        HorizontalListView list = AppHost.find(creator, R.id.hlvSimpleList);
        // No file is downloaded here, so row 0 is the first bundled texture.
        AppHost.waitForThumbnails(list, 3);
        AppHost.tapRow(list, 0);
        return creator;
    }

    private static SeekBar openTab(CreatorActivity creator, int tab) {
        creator.findViewById(tab).performClick();
        AppHost.idle(100);
        SeekBar bar = AppHost.find(creator, R.id.seekbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // While a value tab is open the texture list row is hidden; every tab check depends on
        // this swap.
        assertEquals(View.GONE, creator.findViewById(R.id.rlhorizontal).getVisibility());
        return bar;
    }

    /* The pixel a person sees at a fraction of the picture's width and height */
    private static int containerPixel(CreatorActivity creator, String screen, float fx, float fy) throws Exception {
        Bitmap shot = AppHost.screen(creator, screen);
        View container = creator.findViewById(R.id.flcontainer);
        int[] at = new int[2];
        container.getLocationInWindow(at);
        // Adds the container's window position to a fraction of its size; a container at (0, 100),
        // 400×400, with fx = 0.1 and fy = 0.1, is sampled at (40, 140).
        return shot.getPixel(at[0] + (int) (container.getWidth() * fx), at[1] + (int) (container.getHeight() * fy));
    }

    /* Equal but for rounding: the picked texture is shown through a 1 degree hue filter */
    private static void assertNear(int expected, int actual) {
        // A tolerance of 6 absorbs the shifts introduced by the 1° hue filter.
        AppHost.assertNear(expected, actual, 6);
    }
}

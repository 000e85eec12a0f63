/*
 * Runs the two download screens opened from MainActivity, one for frames and one for textures, and
 * checks that a file downloaded there appears in the Creator's list. downloadAndFind puts one
 * served file on disk first and waits for the grid to list the other two. It then downloads the
 * first, checks its bytes and that the list shrinks and stays so after a refresh, and finally
 * opens the Creator to look for the file. Two further tests cover a lost network and a missing
 * packagename preference.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import security.calligraphy.calligraphyname.utils.AppPrefs;

/** Frame and texture downloads from the content server stand-in, into the Creator's lists. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void frameIsListedDownloadedAndShownInCreatorFrames() throws Exception {
        MainActivity main = AppHost.start();
        downloadAndFind(main, R.id.btn_bg_download, "Frame", AppPrefs.downloadFolder, "frame", R.id.btn_frame);
    }

    @Test
    public void textureIsListedDownloadedAndShownInCreatorWaterPaint() throws Exception {
        MainActivity main = AppHost.start();
        downloadAndFind(main, R.id.btn_frame_download, "Texture", AppPrefs.tempFolder, "texture", R.id.btn_waterpaint);
    }

    @Test
    public void noNetworkShowsToastAndListsNothing() throws Exception {
        MainActivity main = AppHost.start();
        // With the network cut, the screen still opens, but after idling the toast must ask for a
        // connection and the grid must stay empty.
        AppHost.disconnectNetwork(main);
        main.findViewById(R.id.btn_bg_download).performClick();
        Activity screen = AppHost.follow(main);
        AppHost.idle(500);
        assertEquals("Please connect to internet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid(screen).getAdapter().getItemCount());
    }

    @Test
    public void noStoredTokenClosesBothScreens() throws Exception {
        MainActivity main = AppHost.start();
        // Removing packagename from the app's preferences must make each download screen finish at
        // once.
        main.getSharedPreferences(AppPrefs.prefName, Context.MODE_PRIVATE).edit().remove("packagename").commit();
        for (int button : new int[]{R.id.btn_bg_download, R.id.btn_frame_download}) {
            main.findViewById(button).performClick();
            assertTrue(AppHost.follow(main).isFinishing());
        }
    }

    /** Opens the download screen with one served file already downloaded, taps the first listed one,
     * checks the saved bytes, the grid and a refresh, then finds the file in the Creator's list. */
    private static void downloadAndFind(MainActivity main, int button, String served, String folder, String prefix,
                                        int creatorButton) throws Exception {
        File remote = new File("stubs/server/files", served);
        new File(folder).mkdirs();
        // Copying prefix_02 into the folder beforehand means the screen must list only prefix_01
        // and prefix_03.
        Files.copy(new File(remote, prefix + "_02.png").toPath(), new File(folder, prefix + "_02.png").toPath());

        main.findViewById(button).performClick();
        Activity screen = AppHost.follow(main);
        RecyclerView grid = grid(screen);
        AppHost.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        // The bound rows and the second thumbnail are waited for separately from the adapter
        // count, since items can be counted before their rows have been laid out and their images
        // loaded.
        AppHost.waitUntil(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.ivview)).getDrawable() != null);
        AppHost.idle(500);
        Bitmap shown = AppHost.screen(screen, "download_" + prefix);
        // Child 1 is prefix_03's row. Its thumbnail is located by searching the cell for the
        // served image's first opaque colour.
        assertTrue("thumbnail not shown", showsColourOf(shown, grid.getChildAt(1), new File(remote, prefix + "_03.png")));

        // What a broken-off earlier download left under the name is replaced, not added to.
        File saved = new File(folder, prefix + "_01.png");
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        // Child 0 is prefix_01. Tapping its row must show a ProgressDialog, which must close once
        // the download removes the row.
        grid.getChildAt(0).findViewById(R.id.fl_row).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        AppHost.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertFalse(progress.isShowing());
        assertArrayEquals(Files.readAllBytes(new File(remote, prefix + "_01.png").toPath()),
                Files.readAllBytes(saved.toPath()));

        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        // onRefresh is called on the activity as its listener. Once refreshing ends, the
        // downloaded file must stay off the list.
        AppHost.waitUntil(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.swiperefresh)).isRefreshing());
        assertEquals(1, grid.getAdapter().getItemCount());

        screen.finish();
        main.findViewById(R.id.btn_start).performClick();
        CreatorActivity creator = (CreatorActivity) AppHost.follow(main);
        creator.findViewById(creatorButton).performClick();
        ListAdapter list = creator.horizontalList.getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItem(i));
        }
        assertTrue(items.toString(), items.contains("file://" + saved.getPath()));
        assertFalse(items.contains("file://" + new File(folder, prefix + "_03.png").getPath()));
    }

    /** Whether the cell's area of the screen shows the first opaque colour of the served image. */
    private static boolean showsColourOf(Bitmap screen, View cell, File served) throws Exception {
        byte[] png = Files.readAllBytes(served.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Scans pixels row by row from the top-left for the first ARGB value that is not 0. An
        // image made only of zero pixels would run past its last row, and getPixel would throw.
        int colour = 0;
        for (int i = 0; colour == 0; i++) {
            colour = image.getPixel(i % image.getWidth(), i / image.getWidth());
        }
        int[] at = new int[2];
        // getLocationInWindow gives the cell's top-left in window pixels, which are used directly
        // as screenshot coordinates; an exact match anywhere in the cell is enough.
        cell.getLocationInWindow(at);
        for (int y = at[1]; y < at[1] + cell.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + cell.getWidth(); x++) {
                if (screen.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    private static RecyclerView grid(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recyclerview);
    }
}

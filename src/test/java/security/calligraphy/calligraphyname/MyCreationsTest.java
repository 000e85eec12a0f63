/*
 * Checks the saved-picture gallery from end to end. Each test sets `main` and `folder` first, then
 * writes PNGs with `save` and opens the list through `openMyCreations`. The list fills its grid
 * asynchronously, so `loaded` is polled until every thumbnail holds a bitmap. A thumbnail click
 * leads to the viewer, which zooms, shares, sets as and deletes. The viewer's result is then
 * handed back to the list by hand, and the grid must reload with the deleted picture gone.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Issue 11: My Creations lists the saved pictures; the viewer zooms, shares, sets as and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    /**
     * Assigned at the start of each test; `openMyCreations` clicks through it, so it must be set
     * before that helper runs.
     */
    private MainActivity main;
    /**
     * Must be assigned before `save`, which creates the folder if it is missing.
     */
    private File folder;

    /**
     * `AppHost.follow` starts the next activity queued on `main`; the cast fails if the click
     * started anything other than the list screen.
     */
    private MyCreationActivity openMyCreations() {
        main.findViewById(R.id.btn_creation).performClick();
        return (MyCreationActivity) AppHost.follow(main);
    }

    /** A picture as the export saves it: a PNG in the app folder. */
    private File save(String name, int colour) throws Exception {
        // A solid 60×60 square, so the centre pixel of any rendering of it identifies which
        // picture it is.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Does nothing when the folder already exists, so the second `save` reuses it.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact colour survives and the `assertEquals` colour checks
            // can compare without tolerance.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static ImageView thumbnail(RecyclerView grid, int position) {
        // `findViewHolderForAdapterPosition` returns null for positions that are not laid out, so
        // this is only called after `loaded` has seen every child.
        return (ImageView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivview);
    }

    private static boolean loaded(RecyclerView grid, int count) {
        // The counts are checked first so that `thumbnail` is never asked for a position without a
        // holder; the adapter count can be ahead of the laid-out children.
        if (grid.getAdapter().getItemCount() != count || grid.getChildCount() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            // A BitmapDrawable appears only once the image has actually been decoded into the
            // view, so this is the mark of a finished load.
            if (!(thumbnail(grid, i).getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return true;
    }

    private static int centre(View view) {
        return AppHost.center(AppHost.draw(view));
    }

    @Test
    public void savedPicturesShowOpenShareAndDelete() throws Exception {
        main = AppHost.start();
        folder = new File(Environment.getExternalStorageDirectory(), "CalligraphyName");
        File red = save("IMG_1.png", Color.RED);
        File blue = save("IMG_2.png", Color.BLUE);
        MyCreationActivity creations = openMyCreations();
        RecyclerView grid = (RecyclerView) creations.findViewById(R.id.recyclerview);
        AppHost.waitUntil(() -> loaded(grid, 2));
        AppHost.idle(500);
        AppHost.screen(creations, "mycreations_two");
        assertEquals(3, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The listing order is not assumed; with two entries the other one sits at `1 - redAt` (0
        // gives 1, 1 gives 0).
        int redAt = creations.fileNames.indexOf("IMG_1.png");
        assertEquals(Color.RED, centre(thumbnail(grid, redAt)));
        assertEquals(Color.BLUE, centre(thumbnail(grid, 1 - redAt)));

        grid.findViewHolderForAdapterPosition(redAt).itemView.performClick();
        // Peeking leaves the intent queued for `follow`, and `open` is kept to serve as the
        // request intent in `receiveResult` below.
        Intent open = shadowOf(creations).peekNextStartedActivity();
        assertEquals(red.getPath(), open.getStringExtra("imgpath"));
        ViewShareActivity viewer = (ViewShareActivity) AppHost.follow(creations);
        AppHost.idle(100);
        assertEquals(Color.RED, centre(viewer.findViewById(R.id.ivview)));
        View zoom = viewer.findViewById(R.id.ivzoomview);
        viewer.findViewById(R.id.tv_zoom).performClick();
        assertEquals(View.VISIBLE, zoom.getVisibility());
        AppHost.idle(100);
        AppHost.screen(viewer, "mycreations_zoom");
        zoom.performClick();
        assertEquals(View.GONE, zoom.getVisibility());
        viewer.findViewById(R.id.tv_zoom).performClick();
        // With the zoom view closed and then reopened, back must only close it again and must not
        // finish the viewer.
        viewer.onBackPressed();
        assertEquals(View.GONE, zoom.getVisibility());
        assertFalse(viewer.isFinishing());

        viewer.findViewById(R.id.ivbtn_share_more).performClick();
        // Share and set-as go through a chooser; `chosenIntent` unwraps the inner intent, which
        // must carry the given action.
        Intent share = AppHost.chosenIntent(shadowOf(viewer).getNextStartedActivity(), Intent.ACTION_SEND);
        assertEquals(red.getPath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        viewer.findViewById(R.id.ivbtn_setas).performClick();
        Intent setAs = AppHost.chosenIntent(shadowOf(viewer).getNextStartedActivity(), Intent.ACTION_ATTACH_DATA);
        assertEquals(red.getPath(), setAs.getData().getPath());

        viewer.findViewById(R.id.ivbtn_delete).performClick();
        assertFalse(red.exists());
        ShadowContentResolver.DeleteStatement row = shadowOf(viewer.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Files.getContentUri("external"), row.getUri());
        assertEquals("_data=?", row.getWhere());
        // The MediaStore row is matched by the file's canonical path, which can differ from
        // `getPath`.
        assertEquals(Arrays.asList(red.getCanonicalPath()), Arrays.asList(row.getSelectionArgs()));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());

        // Robolectric does not pass results back on its own, so the viewer's result code and data
        // are delivered to the list with the original request.
        shadowOf(creations).receiveResult(open, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        AppHost.waitUntil(() -> loaded(grid, 1));
        AppHost.idle(500);
        AppHost.screen(creations, "mycreations_one");
        assertEquals(Arrays.asList("IMG_2.png"), creations.fileNames);
        assertTrue(blue.exists());
        assertEquals(Color.BLUE, centre(thumbnail(grid, 0)));
    }

    @Test
    public void emptyFolderShowsEmptyGrid() throws Exception {
        main = AppHost.start();
        folder = new File(Environment.getExternalStorageDirectory(), "CalligraphyName");
        MyCreationActivity creations = openMyCreations();
        // The list task makes the folder when it reads it.
        AppHost.waitUntil(folder::isDirectory);
        AppHost.idle(500);
        RecyclerView grid = (RecyclerView) creations.findViewById(R.id.recyclerview);
        // With no files the adapter and the grid are both empty, and the list task must not fail
        // on a folder it has just made.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(0, grid.getChildCount());
    }
}

/*
 * Exercises each source the Creator's background menu offers and checks the result in the
 * imageview's pixels: tiled assets, gradient assets, a colour from the picker bar, and photos from
 * the gallery or camera passed through the real UCropActivity. Photos are written as 200x100 JPEGs
 * with one colour on the sides and another in a centred square, so a centred 1:1 crop must leave
 * only the middle colour. Camera runs register MediaProvider under MediaStore's authority so the
 * capture target can be written, and answerCameraPermission plays the system's part in the
 * permission request. Results between activities are delivered through Robolectric shadows, and
 * menu visibility is checked after the steps.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import security.calligraphy.calligraphyname.view.HorizontalListView;

/** Issue 4: the Creator's background menu (tiles, gradients, a colour, a cropped photo from gallery or camera). */
@RunWith(RobolectricTestRunner.class)
public class CreatorBackgroundTest {

    @Test
    public void tileFromAssetsBgFillsImageviewRepeated() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        creator.findViewById(R.id.btn_bg).performClick();
        assertShown(creator, R.id.ll_bg_menu);
        assertGone(creator, R.id.ll_menu);
        creator.findViewById(R.id.btn_bg_texture).performClick();
        HorizontalListView list = AppHost.find(creator, R.id.hlvSimpleList);
        // The thumbnails must all be loaded before they are compared. Only centre pixels are
        // compared, because a thumbnail need not have the asset's size.
        AppHost.waitForThumbnails(list, 3);
        // Picasso's thumbnail of each row is that asset's picture
        for (int i = 0; i < 3; i++) {
            assertEquals(AppHost.center(AppHost.assetBitmap("bg/bg_0" + (i + 1) + ".png")),
                    AppHost.center(AppHost.thumbnail(list, i)));
        }
        // Row 1 is the second asset, bg_02.
        AppHost.tapRow(list, 1);
        ImageView imageview = AppHost.find(creator, R.id.imageview);
        BitmapDrawable tile = (BitmapDrawable) imageview.getDrawable();
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeY());
        // bg_02 is a pale square with a green dot in the middle: the dot comes back one tile width on
        Bitmap shown = AppHost.draw(imageview);
        // The drawable's intrinsic size is one tile on screen. So w/2 and w + w/2 hit the dot in
        // the first and second tiles across, and 2h + h/2 hits it in the third tile down. w + 2
        // lies just inside the second tile, away from its dot.
        int w = tile.getIntrinsicWidth();
        int h = tile.getIntrinsicHeight();
        int dot = 0xFF43A047;
        assertEquals(dot, shown.getPixel(w / 2, h / 2));
        assertEquals(dot, shown.getPixel(w + w / 2, h / 2));
        assertEquals(dot, shown.getPixel(w / 2, 2 * h + h / 2));
        assertEquals(0xFFE8F5E9, shown.getPixel(w + 2, h / 2));
        AppHost.screen(creator, "creator_bg_tile");
    }

    @Test
    public void gradientFromAssetsShowsInImageview() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        creator.findViewById(R.id.btn_bg).performClick();
        creator.findViewById(R.id.btn_gradiant).performClick();
        HorizontalListView list = AppHost.find(creator, R.id.hlvSimpleList);
        AppHost.waitForThumbnails(list, 3);
        // Row 2 is the third asset, gradient_03, which matches the path read below.
        AppHost.tapRow(list, 2);
        ImageView imageview = AppHost.find(creator, R.id.imageview);
        Bitmap gradient = AppHost.assetBitmap("gradient/gradient_03.png");
        // sameAs compares the drawable's own bitmap with the asset pixel for pixel. The view's
        // pixel (1, 1) is then matched to the asset's (0, 0), so the gradient's top-left must
        // reach the view's corner.
        assertTrue(gradient.sameAs(((BitmapDrawable) imageview.getDrawable()).getBitmap()));
        Bitmap shown = AppHost.draw(imageview);
        assertEquals(AppHost.center(gradient), AppHost.center(shown));
        assertEquals(gradient.getPixel(0, 0), shown.getPixel(1, 1));
        AppHost.screen(creator, "creator_bg_gradient");
    }

    @Test
    public void colourBarSetsImageviewToPickedColour() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        creator.findViewById(R.id.btn_bg).performClick();
        creator.findViewById(R.id.btn_gradiant).performClick();
        HorizontalListView list = AppHost.find(creator, R.id.hlvSimpleList);
        AppHost.waitForThumbnails(list, 3);
        // A gradient is set first so that the test can show the flat colour replaces it.
        AppHost.tapRow(list, 0);
        creator.findViewById(R.id.btn_bg_clr).performClick();
        AppHost.idle(100);
        // Choosing a colour swaps the horizontal list for the colorpicker bar.
        assertShown(creator, R.id.colorpicker);
        assertGone(creator, R.id.rlhorizontal);
        SeekBar bar = AppHost.find(creator, R.id.colorpicker);
        // 3/8 of the strip (black, red, yellow, green, ...) is pure green
        AppHost.dragSeekBar(bar, 375);
        assertEquals(375, bar.getProgress());
        // The gradient is gone: the whole picture is the colour
        Bitmap shown = AppHost.draw(AppHost.find(creator, R.id.imageview));
        assertEquals(Color.GREEN, AppHost.center(shown));
        assertEquals(Color.GREEN, shown.getPixel(1, 1));
        AppHost.screen(creator, "creator_bg_colour");
    }

    @Test
    public void galleryImageIsCroppedSquareAndShown() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        creator.findViewById(R.id.btn_bg).performClick();
        creator.findViewById(R.id.btn_gallary).performClick();
        assertShown(creator, R.id.ll_gallery_menu);
        creator.findViewById(R.id.btn_gallery).performClick();
        // The gallery button must start a chooser that wraps an ACTION_GET_CONTENT for images.
        Intent chooser = shadowOf(creator).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The user picks a 200x100 photo: red sides, a green middle square
        File photo = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            writePhoto(out, Color.RED, Color.GREEN);
        }
        // The chooser's result is delivered explicitly, carrying the photo's file Uri as the
        // picked data.
        shadowOf(creator).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // runRealCrop checks the crop request and runs uCrop to completion. Its output must be
        // sample_image.jpg in the cache directory.
        Intent cropResult = runRealCrop(creator, Uri.fromFile(photo), Activity.RESULT_OK);
        File out = new File(creator.getCacheDir(), "sample_image.jpg");
        assertEquals(Uri.fromFile(out), UCrop.getOutput(cropResult));
        Bitmap cropped = BitmapFactory.decodeFile(out.getPath());
        // The requested 1:1 aspect ratio must give a square output file.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertShown(creator, R.id.ll_menu);
        assertGone(creator, R.id.ll_gallery_menu);
        assertGone(creator, R.id.ll_bg_menu);
        ImageView imageview = AppHost.find(creator, R.id.imageview);
        assertTrue(cropped.sameAs(((BitmapDrawable) imageview.getDrawable()).getBitmap()));
        // Only the green middle is left: no red at the edges of the picture
        Bitmap shown = AppHost.draw(imageview);
        assertNear(Color.GREEN, AppHost.center(shown));
        // Samples at 1/16 and 15/16 of the width would land on the red sides if more than the
        // middle square had been kept.
        assertNear(Color.GREEN, shown.getPixel(shown.getWidth() / 16, shown.getHeight() / 16));
        assertNear(Color.GREEN, shown.getPixel(shown.getWidth() * 15 / 16, shown.getHeight() / 2));
        AppHost.screen(creator, "creator_bg_gallery");
    }

    @Test
    public void cameraAsksPermissionThenPhotoIsCroppedAndShown() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        // Registering MediaProvider under MediaStore.AUTHORITY lets the content Uri handed to the
        // camera be opened for writing below.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Denying CAMERA first makes the app go through the permission request before it can start
        // the capture.
        shadowOf(creator.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        creator.findViewById(R.id.btn_bg).performClick();
        creator.findViewById(R.id.btn_gallary).performClick();
        creator.findViewById(R.id.btn_camera).performClick();
        answerCameraPermission(creator, true);
        // After the grant, the next started activity must be the capture itself rather than
        // another permission request.
        Intent capture = shadowOf(creator).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes its photo where it was told: yellow sides, a blue middle square
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = creator.getContentResolver().openOutputStream(target)) {
            writePhoto(out, Color.YELLOW, Color.BLUE);
        }
        // The camera returns no data intent, so the app must find the photo at the file it named;
        // runRealCrop checks that file as uCrop's input.
        shadowOf(creator).receiveResult(capture, Activity.RESULT_OK, null);

        runRealCrop(creator, Uri.fromFile(tempImage()), Activity.RESULT_OK);
        ImageView imageview = AppHost.find(creator, R.id.imageview);
        Bitmap shown = AppHost.draw(imageview);
        assertNear(Color.BLUE, AppHost.center(shown));
        assertNear(Color.BLUE, shown.getPixel(shown.getWidth() / 16, shown.getHeight() / 16));
        assertNear(Color.BLUE, shown.getPixel(shown.getWidth() * 15 / 16, shown.getHeight() / 2));
        assertShown(creator, R.id.ll_menu);
        assertGone(creator, R.id.ll_gallery_menu);
    }

    @Test
    public void cameraPermissionDeniedShowsToast() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        // This time no grant follows, so the permission result carries PERMISSION_DENIED.
        shadowOf(creator.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        creator.findViewById(R.id.btn_bg).performClick();
        creator.findViewById(R.id.btn_gallary).performClick();
        creator.findViewById(R.id.btn_camera).performClick();
        answerCameraPermission(creator, false);
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        // answerCameraPermission already took the permission request off the queue, so null here
        // means the camera was never started.
        assertNull(shadowOf(creator).getNextStartedActivity());
    }

    @Test
    public void cropErrorShowsItsMessage() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        creator.findViewById(R.id.btn_bg).performClick();
        creator.findViewById(R.id.btn_gallary).performClick();
        creator.findViewById(R.id.btn_camera).performClick();
        // Here the capture intent is taken straight away, with no permission step before it.
        Intent capture = shadowOf(creator).getNextStartedActivity();
        Uri target = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera reports success but what it left is no picture
        try (OutputStream out = creator.getContentResolver().openOutputStream(target)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        shadowOf(creator).receiveResult(capture, Activity.RESULT_OK, null);

        // With RESULT_ERROR expected, runRealCrop neither waits for a picture nor presses crop; it
        // only waits for uCrop to finish by itself.
        Intent cropResult = runRealCrop(creator, Uri.fromFile(tempImage()), UCrop.RESULT_ERROR);
        String message = UCrop.getError(cropResult).getMessage();
        assertNotNull(message);
        // The app must show uCrop's own error message as a toast and leave the imageview without a
        // drawable.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) creator.findViewById(R.id.imageview)).getDrawable());
        assertShown(creator, R.id.ll_menu);
    }

    @Test
    public void backFromSubmenuReturnsToMainMenuThenLeaves() throws Exception {
        CreatorActivity creator = AppHost.openCreator();
        creator.findViewById(R.id.btn_bg).performClick();
        creator.findViewById(R.id.btn_gallary).performClick();
        // The first back closes the open submenus and restores the main menu and done button
        // without finishing; the second back leaves the Creator.
        creator.onBackPressed();
        assertShown(creator, R.id.ll_menu);
        assertShown(creator, R.id.ivbtn_done);
        assertGone(creator, R.id.ll_bg_menu);
        assertGone(creator, R.id.ll_gallery_menu);
        assertGone(creator, R.id.rlhorizontal);
        assertFalse(creator.isFinishing());
        creator.onBackPressed();
        assertTrue(creator.isFinishing());
    }

    /* ---- helpers ---- */

    /** The system's media provider, as far as starting the camera needs it: for an app below target 30
     * Android has it scan the file:// target and hands the camera the content Uri it gives for that file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Holds the files in registration order. The id in each Uri handed out is the file's
         * 1-based position here, so the first call yields an id of 1, which openFile maps back to
         * index 0.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            files.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM,
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // An id outside 1..files.size() makes files.get throw IndexOutOfBoundsException rather
            // than FileNotFoundException.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri) - 1),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries, types, inserts, deletes and updates answer null or 0; nothing in these
            // tests reads them.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /* The system delivers the user's answer to the camera permission request the app made */
    private static void answerCameraPermission(CreatorActivity creator, boolean granted) {
        // The permission request shows up as a started ACTION_REQUEST_PERMISSIONS activity. Taking
        // it off the queue here means the caller's next getNextStartedActivity sees what the app
        // does after the answer.
        Intent asked = shadowOf(creator).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(creator).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        if (granted) {
            // Granting before the callback makes any permission check the app repeats in
            // onRequestPermissionsResult agree with the reported result.
            shadowOf(creator.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        creator.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /* Runs the real UCropActivity the app started, presses its crop button when the picture is in,
     * hands its result back to the app and returns it */
    private static Intent runRealCrop(CreatorActivity creator, Uri input, int expectedResult) throws Exception {
        // Peeking leaves the crop intent queued for AppHost.follow. Its extras must carry the
        // input Uri, the fixed cache output and a 1:1 aspect ratio.
        Intent crop = shadowOf(creator).peekNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(input, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(Uri.fromFile(new File(creator.getCacheDir(), "sample_image.jpg")),
                crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0f);
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0f);
        UCropActivity ucrop = (UCropActivity) AppHost.follow(creator);
        if (expectedResult == Activity.RESULT_OK) {
            // Crop is pressed only after image_view_crop has a drawable, that is, once uCrop has
            // loaded the input.
            AppHost.waitUntil(() -> {
                ImageView image = AppHost.find(ucrop, com.yalantis.ucrop.R.id.image_view_crop);
                return image.getDrawable() != null;
            });
            AppHost.idle(500);
            AppHost.screen(ucrop, "ucrop_" + input.getLastPathSegment());
            // The tick in uCrop's toolbar
            ucrop.findViewById(com.yalantis.ucrop.R.id.menu_crop).performClick();
        }
        // On both success and error, uCrop finishes itself. Its result code and intent are then
        // delivered to the Creator explicitly.
        AppHost.waitUntil(ucrop::isFinishing);
        assertEquals(expectedResult, shadowOf(ucrop).getResultCode());
        Intent result = shadowOf(ucrop).getResultIntent();
        shadowOf(creator).receiveResult(crop, shadowOf(ucrop).getResultCode(), result);
        AppHost.idle(100);
        return result;
    }

    /* The file the app tells the camera to write (external storage is mounted) */
    private static File tempImage() {
        return new File(Environment.getExternalStorageDirectory(), "temp_img.jpg");
    }

    private static void writePhoto(OutputStream out, int sides, int middle) {
        // The bitmap is filled with the side colour, and then the clip limits drawColor to x
        // 50..150, a centred 100x100 square. Quality 95 JPEG shifts colours slightly, which
        // assertNear's tolerance allows for.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(sides);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(50, 0, 150, 100);
        canvas.drawColor(middle);
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
    }

    /* Within JPEG's error of the expected colour */
    private static void assertNear(int expected, int actual) {
        AppHost.assertNear(expected, actual, 39);
    }

    private static void assertShown(Activity activity, int id) {
        assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }

    private static void assertGone(Activity activity, int id) {
        assertEquals(View.GONE, activity.findViewById(id).getVisibility());
    }
}

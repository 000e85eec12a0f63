/*
 * Robolectric test helpers that bring the app up as a device would and then drive it. install
 * starts a ContentServer once per JVM, points HTTPS at it, gives the package a signing
 * certificate, mounts external storage and optionally grants permissions. launch and follow build
 * activities from the intents the app fires, and start chains install, splash, delay and home. The
 * remaining helpers send touch events, wait on the main looper, read bitmaps and pixels, and check
 * colours, rectangles and chooser intents; server and downTime are static, so their state lasts
 * across tests in one JVM.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evlalor.myview.StickerItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import security.calligraphy.calligraphyname.view.HorizontalListView;

/**
 * The host's part of starting the app in Robolectric, as Android does it: the installed package's signing
 * certificate, mounted external storage, the user's answer to the storage permission, the launcher intent;
 * then it follows each screen the app opens and can write a PNG of it to target/screens/.
 */
public final class AppHost {
    /** The content and listing server stand-in, on a free loopback port, serving stubs/server/files. */
    public static ContentServer server;

    private AppHost() {
    }

    /** Starts the content server stand-in, installs the signing certificate, mounts external storage and,
     * if granted, grants the permissions. */
    public static Application install(boolean granted) {
        // The server, proxy properties and socket factory are process-wide, so they are set up
        // once; later calls only repeat the per-application setup.
        if (server == null) {
            try {
                server = ContentServer.start(new File("stubs/server/files"));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // The app's HTTPS goes through the stand-in's tunnel and trusts its certificate.
            System.setProperty("https.proxyHost", server.getHost());
            // These settings are global for the JVM and are never undone.
            System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
            HttpsURLConnection.setDefaultSSLSocketFactory(server.getSslContext().getSocketFactory());
        }
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Replaces any signatures the package reported with this single one.
        info.signatures = new Signature[]{new Signature("308201a2308201")};
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With granted false nothing is granted, so the app sees these permissions as denied.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
        return app;
    }

    /** Launches the launcher activity with the launcher intent. */
    public static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives the activity through create, start, post-create, resume and visible, so its
        // views exist when the caller gets it.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** The whole start: host setup, splash, the 3 s delay, and the home screen it opens. */
    public static MainActivity start() {
        install(true);
        SplashActivity splash = launch();
        // Advances the main looper's clock by 3 s so the splash's delayed work runs; the cast
        // throws ClassCastException if the splash opened any other screen.
        idle(3000);
        return (MainActivity) follow(splash);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that {@code from} asked Android to start, as Android would, and returns it. */
    public static Activity follow(Activity from) {
        // Takes the next intent from the queue of started activities, so a second call sees the
        // one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started from " + from);
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a PNG of the activity's window to target/screens/NAME.png and returns the bitmap. */
    public static Bitmap screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 × 1, because createBitmap rejects a zero size before the window is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    /* ---- helpers the tests share ---- */

    /** Home, then Start: the Creator, after its first 100 ms. */
    public static CreatorActivity openCreator() {
        MainActivity main = start();
        main.findViewById(R.id.btn_start).performClick();
        CreatorActivity creator = (CreatorActivity) follow(main);
        // Lets the Creator's first posted work run before the caller looks at it.
        idle(100);
        return creator;
    }

    /** The activity's view with that id, as the type the caller wants. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        // Unchecked: a wrong T throws ClassCastException where the caller assigns the result.
        return (T) activity.findViewById(id);
    }

    /** Android reports neither a mobile nor a wifi connection. */
    public static void disconnectNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile and wifi entries are replaced; other network types keep their state.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Runs the main looper in 50 ms steps until the condition holds, giving the app's real threads (AsyncTask,
     * Picasso, uCrop) 10 ms between steps: at most 10 s of looper time and 2 s of sleep. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step, so one that already holds returns at once;
        // the final assertTrue evaluates it once more.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the list has COUNT rows and Picasso, loading in the background, has put a thumbnail in each
     * row shown. */
    public static void waitForThumbnails(HorizontalListView list, int count) throws InterruptedException {
        idle(100);
        waitUntil(() -> {
            // Needs the exact row count and at least one attached row; only the attached rows are
            // checked, not all count of them.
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

    /** The thumbnail bitmap of the list's row at index. */
    public static Bitmap thumbnail(HorizontalListView list, int index) {
        // Assumes the row's image is a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) list.getChildAt(index).findViewById(R.id.img_pixel)).getDrawable())
                .getBitmap();
    }

    /** A finger tap on the list's row at index. */
    public static void tapRow(HorizontalListView list, int index) {
        View child = list.getChildAt(index);
        // The child's left and top are in the list's coordinates, which is what dispatchTouchEvent
        // on the list expects.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point with no move between them, so the list's GestureDetector
        // sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // past the double-tap time, so the next tap counts as a tap of its own
        idle(400);
    }

    /** A finger drag of the seek bar's thumb to the given progress, which the bar then shows. */
    public static void dragSeekBar(SeekBar bar, int progress) {
        int available = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // Example: width 500 with 50 padding on each side and max 1000, so progress 250 gives x =
        // 50 + 400 × 0.25 = 150.
        float x = bar.getPaddingLeft() + available * (float) progress / bar.getMax();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        // Fails the test if the bar's own touch handling turned x into a different progress.
        assertEquals(progress, bar.getProgress());
    }

    /** A finger down and up on the seek bar at that fraction of its track, through the window. */
    public static void pressSeekBar(SeekBar bar, float fraction) {
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // Goes through touchInWindow, so the event passes down the whole view tree from the root.
        touchInWindow(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touchInWindow(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    /**
     * Down time of the gesture in progress; all views and tests share it, and it stays 0 until the
     * first ACTION_DOWN.
     */
    private static long downTime;

    /** One touch event at the view's own coordinates, dispatched to the view; the gesture's events carry the
     * time of its ACTION_DOWN. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool after dispatch, so a view must copy it to keep it.
        event.recycle();
    }

    /** One touch event at view-local coordinates, dispatched through the window as a finger would. */
    public static void touchInWindow(View view, int action, float x, float y) {
        int[] at = locationInWindow(view);
        // Adding the view's window position turns its local coordinates into the root view's.
        touch(view.getRootView(), action, at[0] + x, at[1] + y);
    }

    /** The view's top-left corner in its window. */
    public static int[] locationInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** The picture in assets at that path. */
    public static Bitmap assetBitmap(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The view drawn at its own size. */
    public static Bitmap draw(View view) {
        // The view must be laid out first, because createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The pixel in the bitmap's middle. */
    public static int center(Bitmap bitmap) {
        // Integer halves: for a 5 × 4 bitmap this is pixel (2, 2).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The colours' red, green and blue differ by at most TOLERANCE in sum. */
    public static void assertNear(int expected, int actual, int tolerance) {
        // Alpha is ignored. Example: #FF808080 against #FF827F80 gives 2 + 1 + 0 = 3.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected near #%08X, was #%08X", expected, actual), d <= tolerance);
    }

    /** The sticker's box on the canvas. */
    public static RectF bounds(StickerItem item) {
        // Maps the item's own rectangle through its matrix; under rotation, mapRect returns the
        // axis-aligned box around the turned corners.
        RectF box = new RectF(0, 0, item.width, item.height);
        item.getMatrix().mapRect(box);
        return box;
    }

    /** The intent a chooser offers, after checking both actions. */
    public static Intent chosenIntent(Intent chooser, String action) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A missing EXTRA_INTENT throws NullPointerException at inner.getAction.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }
}

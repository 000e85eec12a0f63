/*
 * Robolectric tests for the splash screen's start-up rules, the home screen's buttons and banner
 * ads, the interstitial on back, and the "more" popup menu with rate, share and privacy entries.
 * Each splash test prepares the application through AppHost.install and starts it with
 * AppHost.launch. With false, the splash asks for the storage permission. Home tests begin from
 * AppHost.start and follow each started activity with AppHost.follow. The menu helper opens the
 * popup and clicks an item by its title.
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
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ListView;

import com.evlalor.myview.FontList;
import com.evlalor.myview.TextStickerLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import security.anyltic.tracker.GAnaylticTraker;
import security.calligraphy.calligraphyname.utils.AdsHelper;
import security.calligraphy.calligraphyname.utils.AppPrefs;

/** The start's rules, the home screen's buttons, its "more" menu with the privacy page, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The package name is used for the signature lookup, the data folder paths and the store
     * links.
     */
    private static final String PKG = "security.calligraphy.calligraphyname";

    @Test
    public void startStoresTokenLoadsFontsAndSetsFolders() throws Exception {
        Application app = AppHost.install(true);
        SplashActivity splash = AppHost.launch();
        // The first signature's hashCode turned into a decimal string; for example, −123 becomes
        // "-123".
        String hash = app.getPackageManager().getPackageInfo(PKG, PackageManager.GET_SIGNATURES).signatures[0].hashCode() + "";
        // The expected value comes from the same GAnaylticTraker call, so the test checks that the
        // result is stored, not how it is computed.
        assertEquals(new GAnaylticTraker().gmacAnaylticTracker(splash, hash),
                app.getSharedPreferences("CALLIPREF", Context.MODE_PRIVATE).getString("packagename", null));
        // Every font in the list is loaded, and none of them is null.
        assertEquals(new FontList().getFontCount(), TextStickerLayout.getTfList().size());
        assertFalse(TextStickerLayout.getTfList().contains(null));
        // Waits out the splash delay before following to the next screen.
        AppHost.idle(3000);
        AppHost.follow(splash);
        // Both folders are hidden dot folders under the app's data folder on external storage.
        String data = Environment.getExternalStorageDirectory() + "/Android/data/" + PKG;
        assertEquals(data + "/.frame", AppPrefs.downloadFolder);
        assertEquals(data + "/.texture", AppPrefs.tempFolder);
    }

    @Test
    public void deniedPermissionToastsAndCloses() {
        AppHost.install(false);
        SplashActivity splash = AppHost.launch();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Removes the permission dialog's intent, so the later null check sees only the app's own
        // navigation.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // Answers request code 201 with a denial.
        splash.onRequestPermissionsResult(201, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.idle(3000);
        // The toast text must match exactly.
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDuringDelayCancelsNavigation() {
        AppHost.install(true);
        SplashActivity splash = AppHost.launch();
        AppHost.idle(1000);
        // Back is pressed after 1000 ms, inside the delay, and nothing starts even after 3000 ms
        // more.
        splash.onBackPressed();
        AppHost.idle(3000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeButtonsOpenTheirScreensWithBannerRequests() throws Exception {
        MainActivity main = AppHost.start();
        // The buttons and the screens are matched by index, so both arrays must stay the same
        // length and in the same order.
        int[] buttons = {R.id.btn_start, R.id.btn_creation, R.id.btn_bg_download, R.id.btn_frame_download};
        Class<?>[] screens = {CreatorActivity.class, MyCreationActivity.class, BgDownloadActivity.class,
                TextureDownloadActivity.class};
        // The home banner has started a request.
        assertTrue(((AdView) main.findViewById(R.id.adView)).isLoading());
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Activity screen = AppHost.follow(main);
            AppHost.idle(500);
            assertEquals(screens[i], screen.getClass());
            assertFalse(screen.isFinishing());
            assertTrue(((AdView) screen.findViewById(R.id.adView)).isLoading());
            AppHost.screen(screen, "home_" + screen.getClass().getSimpleName());
        }
    }

    @Test
    public void interstitialNeverLoadedShowsNothingOnBack() throws Exception {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.btn_bg_download).performClick();
        Activity frames = AppHost.follow(main);
        // Reads the private static field by reflection; get(null) works because the field is
        // static.
        Field field = AdsHelper.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        // The ad is still loading, so it was never loaded and back has nothing to show.
        assertTrue(((InterstitialAd) field.get(null)).isLoading());
        frames.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(frames.isFinishing());
        assertNull(shadowOf(frames).getNextStartedActivity());
    }

    @Test
    public void rateUsOpensMarketOrFallsBackToStoreLink() {
        MainActivity main = AppHost.start();
        menu(main, "Rate us");
        // The first attempt opens the market URI while no activity checking is on.
        assertEquals(Uri.parse("market://details?id=" + PKG), shadowOf(main).getNextStartedActivity().getData());
        // No market app answers: only a browser for http links is installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PKG));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // The browser is registered only for the http intent.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        menu(main, "Rate us");
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void tellAFriendSharesStoreLink() {
        MainActivity main = AppHost.start();
        menu(main, "Tell a friend");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The text ends with a space followed by the store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://play.google.com/store/apps/details?id=" + PKG));
    }

    @Test
    public void privacyPolicyLoadsOnlinePageAndBackCloses() throws Exception {
        MainActivity main = AppHost.start();
        menu(main, "Privacy policy");
        Activity policy = AppHost.follow(main);
        assertEquals(PrivacyPolicyActivity.class, policy.getClass());
        assertEquals("http://policy.example/p/blog-page.html",
                shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl());
        policy.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void privacyPolicyOfflineShowsBundledPageAndToast() throws Exception {
        MainActivity main = AppHost.start();
        // Without a network, the screen loads the bundled page and shows a toast.
        AppHost.disconnectNetwork(main);
        menu(main, "Privacy policy");
        Activity policy = AppHost.follow(main);
        assertEquals("file:///android_asset/Privacypolicy.html",
                shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // The bundled page is present in the assets.
        assertNotNull(policy.getAssets().open("Privacypolicy.html"));
        AppHost.screen(policy, "privacy_offline");
    }

    /** Opens the "more" menu and taps the item with this title. */
    private static void menu(MainActivity main, String title) {
        main.findViewById(R.id.ivbtn_more).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                // Clicks with a null view and uses the position as the id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no item has the title, and the error names it.
        throw new AssertionError("no menu item " + title);
    }
}

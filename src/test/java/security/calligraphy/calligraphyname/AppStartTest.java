/*
 * Drives the app's start: AppHost launches the splash and records a screenshot, AppHost.idle(3000)
 * gets past the splash delay, and then the splash must be finishing and the activity it started,
 * followed through AppHost, must be MainActivity.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: MyApplication from the manifest, the launcher's splash, past its delay to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndLandsOnMainActivity() throws Exception {
        AppHost.install(true);
        SplashActivity splash = AppHost.launch();
        AppHost.screen(splash, "splash");
        AppHost.idle(3000);
        assertTrue(splash.isFinishing());
        MainActivity main = (MainActivity) AppHost.follow(splash);
        AppHost.screen(main, "main");
        assertEquals(MainActivity.class, main.getClass());
    }
}

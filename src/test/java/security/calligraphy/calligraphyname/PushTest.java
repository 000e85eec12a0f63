/*
 * Checks which activity the app starts when a notification is opened, decided by the `customkey`
 * value in the notification data. "Url-" followed by a package opens that package's store page,
 * and "Web " followed by an address opens the address; either case of the first letter is
 * accepted. Any other value, an empty object or null data starts the splash screen. Every case
 * goes through `open`, which delivers the event, asserts it was accepted and takes the started
 * intent from the application.
 */
package security.calligraphy.calligraphyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.am;
import com.onesignal.as;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opened push notifications, delivered through the push stand-in to the handler the app registered at start. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void urlKeyOpensStorePageOfThePackage() throws Exception {
        // Both capitalisations must give the same result; the text after the dash becomes the `id`
        // parameter of the store URI.
        for (String key : new String[]{"Url-com.example.names", "url-com.example.names"}) {
            Intent intent = open(new JSONObject().put("customkey", key), am.Opened);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.example.names"), intent.getData());
        }
    }

    @Test
    public void webKeyOpensTheAddress() throws Exception {
        // Everything after the space following the prefix is used as the address unchanged.
        for (String key : new String[]{"Web http://example.com/news", "web http://example.com/news"}) {
            Intent intent = open(new JSONObject().put("customkey", key), am.ActionTaken);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse("http://example.com/news"), intent.getData());
        }
    }

    @Test
    public void noneMissingOrUnknownKeyStartsTheApp() throws Exception {
        // Covers both "none" spellings, null data, data without the key and a value the app does
        // not recognise.
        JSONObject[] datas = {new JSONObject().put("customkey", "none"), new JSONObject().put("customkey", "None"),
                null, new JSONObject(), new JSONObject().put("customkey", "sale")};
        for (JSONObject data : datas) {
            Intent intent = open(data, am.Opened);
            assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    /** Delivers the opening of a notification with this data and returns the intent the app started. */
    private static Intent open(JSONObject data, am type) {
        Application app = RuntimeEnvironment.getApplication();
        // The third argument is "open" for `am.ActionTaken` and null for `am.Opened`; the call
        // must return true.
        assertTrue(as.deliverOpened(data, type, type == am.ActionTaken ? "open" : null));
        // Read from the application's shadow, since the start does not come from an activity;
        // `getNextStartedActivity` removes the intent, so each loop pass sees only its own.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so
        // every path must set it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }
}

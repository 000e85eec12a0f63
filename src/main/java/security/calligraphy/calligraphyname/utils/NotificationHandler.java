/*
 * Handles the a(an) callback by reading a custom key from result's JSON data and opening a screen
 * from it: a store details page, a web page, or SplashActivity. Every branch, and any exception,
 * ends in a startActivity call from the application context, which is why each intent carries
 * FLAG_ACTIVITY_NEW_TASK.
 */
package security.calligraphy.calligraphyname.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.onesignal.am;
import com.onesignal.an;
import com.onesignal.bh;

import org.json.JSONObject;

import security.calligraphy.calligraphyname.SplashActivity;

class NotificationHandler implements bh {

    final MyApplication app;

    NotificationHandler(MyApplication application) {
        app = application;
    }

    @Override
    public void a(an result) {
        am actionType = result.b.a;
        JSONObject data = result.a.d.d;
        String customkey = "none";

        if (data != null) {
            // optString returns the fallback when the key is absent, so customkey is never null
            // here.
            customkey = data.optString("customkey", "none");
            if (customkey != null)
                Log.i("OneSignalExample", "customkey set with value: " + customkey);
        }

        if (actionType == am.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);
        }

        try {
            if (customkey.startsWith("Url") || customkey.startsWith("url")) {
                // Takes the text after the last '-' as the package id, e.g. "url-com.example.app"
                // gives "com.example.app"; with no '-', lastIndexOf is -1 and the whole key is
                // used.
                String mainActivityPackage = customkey.substring(customkey.lastIndexOf("-") + 1, customkey.length());

                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + mainActivityPackage);
                Intent gotomarket = new Intent(Intent.ACTION_VIEW, uri);

                gotomarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                try {
                    app.startActivity(gotomarket);
                } catch (ActivityNotFoundException e) {
                    // Shown when no activity can handle the store page intent.
                    Toast.makeText(app.getApplicationContext(), "Please Install Google Play Store!", Toast.LENGTH_LONG).show();
                }
            } else if (customkey.equals("None") || customkey.equals("none")) {
                // This also matches the "none" default, so a missing or null data object opens
                // SplashActivity.
                Intent i = new Intent(app.getApplicationContext(), SplashActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                app.startActivity(i);

            } else if(customkey.startsWith("Web") || customkey.startsWith("web")) {

                // A short key or a link no app opens ends in the catch below, which opens the app.
                String url = customkey.substring(4, customkey.length()).trim();
                // Drops the first four characters, so a "web " or "web-" prefix is removed before
                // the rest is trimmed and parsed.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                app.startActivity(i);
            } else {
                // Keys in any other form, including an upper-case prefix like "URL", open
                // SplashActivity.
                Intent i = new Intent(app.getApplicationContext(), SplashActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                app.startActivity(i);
            }
        } catch (Exception e) {

            Intent i = new Intent(app.getApplicationContext(), SplashActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            app.startActivity(i);
        }
    }
}

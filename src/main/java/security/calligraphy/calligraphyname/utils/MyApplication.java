/*
 * Runs once per process before any activity. It keeps the application context in a static field
 * and calls b.b and the as.a builder chain with a NotificationHandler bound to this application.
 * It then loads every FontList typeface up front into a list handed to TextStickerLayout.
 */
package security.calligraphy.calligraphyname.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.onesignal.as;
import com.xiaopo.flying.sticker.a.b;
import com.evlalor.myview.FontList;
import com.evlalor.myview.TextStickerLayout;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        b.b(getApplicationContext());

        as.a(this)
                .a(new NotificationHandler(this))
                .a(true)
                .a();



        // FONT PROVIDING
        List<Typeface> typefaceList = new LinkedList<>();

        FontList fonts = new FontList();

        int fontCount = fonts.getFontCount();

        for (int i=0;i<fontCount;i++) {

            // Fonts are loaded in FontList index order, so list position i matches font item i.
            Typeface face = fonts.getFontItem(i).loadTypeface(getApplicationContext());

            typefaceList.add(face);
        }

        TextStickerLayout.setTfList(typefaceList);

    }
}

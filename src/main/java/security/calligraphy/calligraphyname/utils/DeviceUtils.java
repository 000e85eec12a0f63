/*
 * Static device helpers: screen width and dp conversion from the system display metrics, and a
 * connectivity check that warns the user with a toast.
 */
package security.calligraphy.calligraphyname.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class DeviceUtils {
    public static int getScreenWidth() {
        // Width in pixels for the current orientation.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Truncates toward zero: 10 dp at density 2.75 gives 27.5, returned as 27.
        int px = (int) (dp * (displayMetrics.density));
        return px;
    }

    @SuppressLint("NewApi")
    public static boolean isNetworkAvailable(Context context) {

        // FLAG TO CHECK NETWORK
        boolean net = false;

        try {
            // Must run on a thread with a Looper, because every false path shows a toast.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {

                // CHECK NETWORK
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // CHECK INFO
                if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
                    // Only mobile and Wi-Fi are checked, and a network that is still connecting
                    // already counts as available.
                    net = true;
                } else if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
                    net = true;
                } else {
                    Toast.makeText(context, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                    net = false;
                }

            } else {
                Toast.makeText(context, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                net = false;
            }

        } catch (Exception e) {

            // Any exception, such as a missing permission, also reports no network.
            net = false;
            e.printStackTrace();
            Toast.makeText(context, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
        }
        return net;
    }
}

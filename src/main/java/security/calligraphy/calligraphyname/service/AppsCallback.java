/*
 * Callback that receives the list of app entries once loading finishes.
 */
package security.calligraphy.calligraphyname.service;

import java.util.ArrayList;

public interface AppsCallback {

    void onAppsLoaded(ArrayList<String> apps);
}

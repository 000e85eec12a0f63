/*
 * Loads the native library once, when the class is initialized, and declares a native method that
 * takes an activity and a string and returns a string.
 */
package security.anyltic.tracker;

import android.app.Activity;

public class GAnaylticTraker {



    static {
        System.loadLibrary("security_anayltic");
    }


    public native String gmacAnaylticTracker(Activity activityContext,String signature);


}

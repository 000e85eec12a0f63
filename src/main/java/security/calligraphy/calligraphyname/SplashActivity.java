/*
 * On start, stores a string under the "packagename" preference, which the two download screens
 * read and treat as missing when it equals "nodata". For each app signature, the string is what
 * the native GAnaylticTraker returns for the signature's hashCode as decimal text. It then makes
 * sure write access to external storage is granted. Once access is granted, it posts
 * SplashNavigator to run after splashDelay milliseconds. Back and onDestroy remove the pending
 * runnable, so a closed splash never navigates.
 */
package security.calligraphy.calligraphyname;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import security.anyltic.tracker.GAnaylticTraker;
import security.calligraphy.calligraphyname.utils.AppPrefs;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before SplashNavigator runs; 3000 means three seconds.
     */
    private static int splashDelay = 3000;
    Handler handler;
    Runnable delayedStart;

    public void scheduleStart(){
        handler.postDelayed(delayedStart,splashDelay);
    }


    /**
     * Returns true at once when permission is already granted, or on versions below 23, which
     * grant it at install. Otherwise it starts the request with code 201, returns false, and
     * leaves scheduling to onRequestPermissionsResult.
     */
    boolean checkStoragePermission() {
        String permission= Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean isReady;
        int result = ContextCompat.checkSelfPermission(this, permission);
        if (result != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(this, new String[]{permission},201);
            isReady = false;
        }
        else{
            isReady = true;
        }
        return isReady;
    }

    @Override
    public void onBackPressed() {
        try{
            // The catch covers a call made when handler has not been set.
            handler.removeCallbacks(delayedStart);
        }
        catch (Exception ex){}
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SharedPreferences prefs = SplashActivity.this.getSharedPreferences(AppPrefs.prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Each pass overwrites the same key, so with more than one signature the value from
            // the last one is kept.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // the native tracker derives the stored value from the signature hash
                GAnaylticTraker tracker = new GAnaylticTraker();
                String sr = tracker.gmacAnaylticTracker(this,signature.hashCode()+"");
                editor.putString("packagename", sr);
                // apply writes asynchronously on API 11 and above, and commit writes synchronously
                // on older versions.
                if (Build.VERSION.SDK_INT >= 11) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }

        handler = new Handler();
        delayedStart = new SplashNavigator(this);
        // When a permission request is pending, scheduling waits for the result callback instead.
        if (checkStoragePermission()){
            scheduleStart();
        }
    }

    @Override
    protected void onDestroy() {
        // A splash that goes away before its delay leaves no navigation behind.
        handler.removeCallbacks(delayedStart);
        System.gc();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201: {
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial and closes the splash.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scheduleStart();
                } else {
                    Toast.makeText(this,"Premission not granted",Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        }
    }

    @Override
    protected void onStop() {
        // Clears the keep-screen-on flag as soon as the splash is hidden, not only when it is
        // destroyed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }
}

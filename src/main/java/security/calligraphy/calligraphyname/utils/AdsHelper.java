/*
 * Static ad helpers. loadInterstitial must run before showInterstitial, which shows the ad only
 * once it has finished loading.
 */
package security.calligraphy.calligraphyname.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import security.calligraphy.calligraphyname.R;

public class AdsHelper {

    static InterstitialAd interstitialAd = null;

    // SHOW FULL
    public static void showInterstitial(){

        try{
            // Before any load, interstitialAd is null; the resulting exception is swallowed, so
            // the call does nothing.
            if(interstitialAd.isLoaded())
            {
                interstitialAd.show();
            }
        }catch (Exception e)
        {

        }

    }

    // LOAD NEW
    public static void loadInterstitial(Context context){

        try{
            // Each load replaces the previous instance, so only the latest request can be shown.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.full));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            interstitialAd.loadAd(adRequest);
        }catch (Exception e)
        {

        }

    }

    public static void loadBanner(AdView bannerAdView) {

        try {
            // Any failure is swallowed and the banner simply stays empty.
            bannerAdView.loadAd(new AdRequest.Builder().build());
        }catch (Exception e){}
    }
}

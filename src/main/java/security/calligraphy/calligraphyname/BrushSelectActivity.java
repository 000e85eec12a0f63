/*
 * Keeps the screen on and full screen while it hosts a BrushSelectFragment in R.id.container. The
 * fragment is built from the intent's "brushId" and "brushType" extras. Pressing back first shows
 * the interstitial that was loaded in onCreate.
 */
package security.calligraphy.calligraphyname;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import security.calligraphy.calligraphyname.utils.AdsHelper;

public class BrushSelectActivity extends FragmentActivity {

    @Override
    public void onBackPressed() {
        AdsHelper.showInterstitial();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_brush_select);
        AdsHelper.loadBanner((AdView) findViewById(R.id.adView));
        AdsHelper.loadInterstitial(this);
        findViewById(R.id.ivbtn_back).setOnClickListener(new BrushSelectBackListener(this));
        // Either extra that is missing from the intent defaults to 0.
        BrushSelectFragment f= BrushSelectFragment.newInstance(getIntent().getIntExtra("brushId",0),getIntent().getIntExtra("brushType", 0));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is added on every onCreate, including when the activity is recreated.
        ft.add(R.id.container,f);
        ft.commit();
    }
}

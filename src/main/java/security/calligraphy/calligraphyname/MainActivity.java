/*
 * Home screen that sets the storage paths used by the other screens, then routes button taps to
 * them. onCreate places the static AppPrefs.downloadFolder and AppPrefs.tempFolder under external
 * storage when it is mounted, and under the app's private files directory otherwise. This happens
 * before any button can open the download screens that read those paths. The overflow button opens
 * a popup menu handled by MainMenuListener, and openStore opens the Play Store listing for a
 * package.
 */
package security.calligraphy.calligraphyname;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.View;

import com.google.android.gms.ads.AdView;

import security.calligraphy.calligraphyname.utils.AdsHelper;
import security.calligraphy.calligraphyname.utils.AppPrefs;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * packageName is used as the package id in both store links.
     */
    void openStore(String packageName) {
        try {
            // Tries the market: scheme first, which only an installed store app can handle.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            // The flag constants are separate bits, so adding them gives the same value as OR-ing
            // them together.
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET + Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goMarket);
            } catch (Exception e) {
                // If no app handles the market: link, the same listing is opened over https-less
                // web link in a browser. A failure here is caught by the outer catch and ignored.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        } catch (Exception ex) {

        }
    }

    void showPopupMenu(View view){
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu_view, popup.getMenu());
        popup.setOnMenuItemClickListener(new MainMenuListener(this));
        popup.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The "frame download" button opens TextureDownloadActivity, while the "bg download"
            // button opens BgDownloadActivity.
            case R.id.ivbtn_more:
                showPopupMenu(v);
                break;
            case R.id.btn_start:
                startActivity(new Intent(this, CreatorActivity.class));
                break;
            case R.id.btn_creation:
                startActivity(new Intent(this,MyCreationActivity.class));
                break;
            case R.id.btn_bg_download:
                startActivity(new Intent(this,BgDownloadActivity.class));
                break;
            case R.id.btn_frame_download:
                startActivity(new Intent(this,TextureDownloadActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            // For example, with the package name p the paths become
            // <external>/Android/data/p/.frame and <external>/Android/data/p/.texture.
            AppPrefs.downloadFolder = Environment.getExternalStorageDirectory()+"/Android/data/"+getPackageName()+"/.frame";
            AppPrefs.tempFolder = Environment.getExternalStorageDirectory()+"/Android/data/" + getPackageName() + "/.texture";
        }
        else{
            AppPrefs.downloadFolder = getFilesDir()+"/.frame";
            AppPrefs.tempFolder = getFilesDir()+"/.texture";
        }
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_creation).setOnClickListener(this);
        findViewById(R.id.btn_bg_download).setOnClickListener(this);
        findViewById(R.id.btn_frame_download).setOnClickListener(this);
        findViewById(R.id.ivbtn_more).setOnClickListener(this);

        AdsHelper.loadBanner((AdView) findViewById(R.id.adView));
    }
}

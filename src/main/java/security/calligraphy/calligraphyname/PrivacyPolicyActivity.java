/*
 * Shows the privacy policy full screen in a WebView with JavaScript enabled. It loads the remote
 * policy page when a network is available, and a bundled HTML asset otherwise. A progress dialog
 * is shown before either load and handed to PrivacyWebViewClient. This code itself dismisses the
 * dialog only when loadUrl throws.
 */
package security.calligraphy.calligraphyname;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import security.calligraphy.calligraphyname.utils.DeviceUtils;

public class PrivacyPolicyActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_privacy_policy);
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        WebView web = (WebView)findViewById(R.id.webView1);
        findViewById(R.id.ivbtn_back).setOnClickListener(new PrivacyBackListener(this));

        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new PrivacyWebViewClient(this,this,progressDialog));
        if (DeviceUtils.isNetworkAvailable(this)){
            progressDialog.show();
            try {
                web.loadUrl("http://policy.example/p/blog-page.html");
            } catch (Exception ex){
                progressDialog.dismiss();
            }
        }
        else{
            // The offline branch also shows the dialog before loading the local asset, then adds a
            // toast asking the user to connect.
            progressDialog.show();
            try {
                web.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception ex){
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }
}

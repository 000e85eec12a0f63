/*
 * WebView client for the privacy screen that closes the loading dialog once a page finishes and
 * reports load errors as a short toast.
 */
package security.calligraphy.calligraphyname;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {
    final PrivacyPolicyActivity activity;
    private final Activity toastContext;
    private final ProgressDialog progressDialog;

    PrivacyWebViewClient(PrivacyPolicyActivity privacyPolicyActivity, Activity toastCtx, ProgressDialog progressDialog) {
        this.activity = privacyPolicyActivity;
        this.toastContext = toastCtx;
        this.progressDialog = progressDialog;
    }

    public void onPageFinished(WebView view, String url) {
        // Runs for each finished page, so later navigations in the same WebView dismiss the dialog
        // again.
        this.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the error description is shown; the progress dialog closes only if onPageFinished
        // is also called.
        Toast.makeText(this.toastContext, description, Toast.LENGTH_SHORT).show();
    }
}

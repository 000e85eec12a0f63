/*
 * Fetches a list of app entry strings from the remote apps service in one blocking call and drops
 * any entry listed in AppPrefs.excludedPackages. AppsLoadTask calls fetchApps on a worker thread.
 * The returned list is never null and is empty whenever the call or the reply handling fails.
 */
package security.calligraphy.calligraphyname.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.a.a.g;
import org.a.a.h;
import org.a.a.j;
import org.a.b.a_2;
import org.a.c;
import org.xmlpull.v1.XmlPullParserException;

import security.calligraphy.calligraphyname.utils.AppPrefs;

@SuppressLint("DefaultLocale")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class AppsDataClient {

    /**
     * Exact string match against the shared exclusion list; a null list means nothing is excluded.
     */
    private boolean isExcluded(String item) {
        if (AppPrefs.excludedPackages != null) {
            if (!AppPrefs.excludedPackages.contains(item)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public ArrayList<String> fetchApps(String pkg, String folderName, String tokenId) {

        ArrayList<String> apps = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Lets every operation run on the calling thread, so a call from the main thread is
            // not stopped by StrictMode; the policy stays in place after this method returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        h request = new h("GetAppsData", "GetAppsData1");
        j envelope = new j(110);

        // Six g values are added to request, each given a fixed string and then its value, in the
        // order UserId, Password, PackageId, FolderName, CallActionName, TokenId.
        g uid = new g();
        uid.a("UserId");
        uid.b(ServiceCredentials.userId);
        request.a(uid);

        g pword = new g();
        pword.a("Password");
        pword.b(ServiceCredentials.password);
        request.a(pword);

        g pid = new g();
        pid.a("PackageId");
        pid.b(pkg);
        request.a(pid);

        g fid = new g();
        fid.a("FolderName");
        fid.b(folderName);
        request.a(fid);

        g nid = new g();
        nid.a("CallActionName");
        nid.b("name");
        request.a(nid);

        g tid = new g();
        tid.a("TokenId");
        tid.b(tokenId);
        request.a(tid);

        envelope.a(request);

        envelope.p = true;

        a_2 androidHttpTransport = new a_2("https://apps.service.example/AppDataAccessService.asmx?WSDL");

        // Make a soap call
        try {

            // Failures here are only printed; the method still goes on to read envelope below,
            // where a missing reply ends in the catch.
            androidHttpTransport.a("GetAppsData/GetAppsData1", envelope);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        // Getting response from web-service and collecting the entries that are not excluded

        try {
            h response = (h) envelope.a();

            for (int i = 0; i < response.n_(); i++) {

                // Each reply element is both compared and stored by its toString value.
                if (!isExcluded(response.a_(i).toString())) {
                    apps.add(response.a_(i) + "");
                }
            }
        } catch (c e) {
            // Any failure while reading returns an empty list, dropping entries that were already
            // added.
            apps.clear();
        } catch (Exception e) {
            apps.clear();
        }

        return apps;
    }
}

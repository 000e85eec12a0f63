/*
 * Lists downloadable frames in a three-column grid and downloads the one picked. onCreate reads
 * the "packagename" preference that SplashActivity stores, then builds the adapter with it and
 * posts a runnable to the refresh layout. refreshList records the file names already in
 * AppPrefs.downloadFolder in the shared AppPrefs.excludedPackages list. It then starts an
 * AppsLoadTask for the "Frame" category, which answers through onAppsLoaded. startDownload runs a
 * FileDownloadTask that reports back through onDownloadSucceeded or onDownloadFailed. A successful
 * download removes the selected item from the grid.
 */
package security.calligraphy.calligraphyname;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import security.calligraphy.calligraphyname.adapter.BgDownloadAdapter;
import security.calligraphy.calligraphyname.download.DownloadListener;
import security.calligraphy.calligraphyname.download.FileDownloadTask;
import security.calligraphy.calligraphyname.service.AppsCallback;
import security.calligraphy.calligraphyname.service.AppsLoadTask;
import security.calligraphy.calligraphyname.service.ServiceCredentials;
import security.calligraphy.calligraphyname.utils.AdsHelper;
import security.calligraphy.calligraphyname.utils.AppPrefs;
import security.calligraphy.calligraphyname.utils.DeviceUtils;

public class BgDownloadActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,AppsCallback,DownloadListener{
    SwipeRefreshLayout refreshLayout;
    BgDownloadAdapter adapter;

    String packageName;
    /**
     * Reads packageName when the adapter is built, so onCreate calls it only after the preference
     * has been loaded.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager gm = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gm);
        adapter = new BgDownloadAdapter(this,packageName,"Frame");
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    /**
     * FileDownloadTask gets ServiceCredentials.frameFolder and AppPrefs.downloadFolder, the same
     * local folder that refreshList scans. Any exception thrown while creating or starting the
     * task is swallowed, so a failed start shows nothing to the user.
     */
    public void startDownload(String fileName){
        try{
            new FileDownloadTask(this, fileName, this, ServiceCredentials.frameFolder, AppPrefs.downloadFolder,packageName).execute();
        }
        catch (Exception ex){}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_download);
        AdsHelper.loadBanner((AdView) findViewById(R.id.adView));
        AdsHelper.loadInterstitial(this);
        SharedPreferences prefs = getSharedPreferences(AppPrefs.prefName, Context.MODE_PRIVATE);
        packageName = prefs.getString("packagename", "nodata");

        // finish() only schedules the close, so the setup below still runs, with packageName set
        // to "nodata".
        if (packageName.equals("nodata")){
            finish();
        }
        findViewById(R.id.ivbtn_back).setOnClickListener(new BackClickListener(this));
        ((TextView)findViewById(R.id.tv_header)).setText("Frame");
        setupRecyclerView();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(this);
        // post queues the runnable on the UI thread, so it runs after onCreate has returned and
        // the views are attached.
        refreshLayout.post(new BgDownloadRunnable(this));
    }

    @Override
    public void onAppsLoaded(ArrayList<String> fileNames) {
        refreshLayout.setRefreshing(false);
        // A null result only stops the spinner and leaves the current items in the grid.
        if (fileNames == null){
            return;
        }
        try{
            adapter.setItems(fileNames);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    void refreshList(){
        refreshLayout.setRefreshing(true);
        File file = new File(AppPrefs.downloadFolder);
        if (!file.exists()){
            file.mkdirs();
        }
        // file.list() returns null if the path cannot be listed. In that case excludedPackages
        // stays as the empty list cleared just above.
        String[] fileNames = file.list();
        AppPrefs.excludedPackages.clear();
        if (fileNames!=null) {
            // Replaces the shared static list with a new list rather than filling the old one, so
            // any code holding the old reference still sees an empty list.
            AppPrefs.excludedPackages = new ArrayList<>(Arrays.asList(fileNames));
        }
        // With no network the spinner set above keeps running. Only onAppsLoaded or onPause turn
        // it off.
        if (DeviceUtils.isNetworkAvailable(this)){
            AppsLoadTask loadTask = new AppsLoadTask(this,getPackageName(),"Frame",packageName);
            loadTask.execute();
        }
        else{
            Toast.makeText(this,"Please connect to internet",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the spinner when leaving the screen, because a load that is still running may not
        // call back while the activity is paused.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onDownloadSucceeded() {
        if (adapter !=null){
            adapter.removeSelected();
        }
    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial that onCreate started loading, before the normal back handling
        // closes the activity.
        AdsHelper.showInterstitial();
        super.onBackPressed();
    }
}

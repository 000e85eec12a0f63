/*
 * Shows the user's saved creations in a three-column grid and opens a share screen for one of
 * them. loadFileList reads the names in the external-storage folder named by
 * R.string.app_folder_name into the fileNames field. Separate threads start with MyCreationStarter
 * in onCreate, and with MyCreationDelayedStarter when the share screen returns RESULT_OK for
 * request 100.
 */
package security.calligraphy.calligraphyname;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import security.calligraphy.calligraphyname.adapter.MyCreationAdapter;
import security.calligraphy.calligraphyname.utils.AdsHelper;

public class MyCreationActivity extends AppCompatActivity{
    MyCreationAdapter adapter;
    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager gm = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gm);
        adapter = new MyCreationAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reassigned rather than refilled by loadFileList, so anything holding the earlier list keeps
     * the old contents.
     */
    ArrayList<String> fileNames = new ArrayList<>();
    public void loadFileList() {
        // Clearing first means a folder that cannot be listed leaves the list empty rather than
        // stale.
        fileNames.clear();
        File file = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_folder_name));
        if (!file.exists()) {
            file.mkdirs();
        }
        // list() returns null when the path cannot be read as a directory. That case is handled by
        // keeping the cleared list.
        String[] fileNameArray = file.list();
        if (fileNameArray!=null){
            fileNames = new ArrayList<>(Arrays.asList(fileNameArray));
        }
    }

    public void openShareScreen(String path){
        Intent intent = new Intent(this,ViewShareActivity.class);
        // The string concatenation turns a null path into the text "null" instead of passing null.
        intent.putExtra("imgpath",""+path);
        // Request code 100 is the value onActivityResult checks before it starts the delayed
        // reload thread.
        this.startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100){
            Thread t = new Thread(new MyCreationDelayedStarter(this));
            t.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        setupRecyclerView();
        findViewById(R.id.ivbtn_back).setOnClickListener(new MyCreationBackListener(this));
        Thread t = new Thread(new MyCreationStarter(this));
        t.start();
        AdsHelper.loadBanner((AdView) findViewById(R.id.adView));
    }
}

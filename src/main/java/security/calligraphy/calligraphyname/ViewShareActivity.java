/*
 * Screen that shows a saved image named by the imgpath extra and offers zoom, share, set-as and
 * delete. onCreate decodes the file once and puts the same bitmap in the normal view and in a
 * full-screen zoom view that clicks open and close. Deleting removes the file, then its media
 * store row, sets RESULT_OK and hands off to onBackPressed, which first closes the zoom view if it
 * is showing and otherwise shows an interstitial and finishes. Ads are loaded at the end of
 * onCreate.
 */
package security.calligraphy.calligraphyname;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

import security.calligraphy.calligraphyname.utils.AdsHelper;

public class ViewShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Path from the imgpath extra, used for decoding, deleting, sharing and set-as.
     */
    String imagePath;
    /**
     * Full-screen copy of the image; its visibility is the zoom state that onBackPressed checks
     * first.
     */
    ImageView zoomView;

    // Removes the media store entry of a deleted file, trying the canonical path first and then the absolute one.
    @SuppressLint("NewApi")
    public static void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        try {
            String canonicalPath;
            try {
                // The canonical path resolves symbolic links and . or .. segments; when resolving
                // throws, the absolute path is used instead.
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                canonicalPath = file.getAbsolutePath();
            }
            final Uri uri = MediaStore.Files.getContentUri("external");
            // delete returns the number of rows removed; 0 means no row had _data equal to the
            // canonical path, so the absolute path is tried, but only when it differs, to avoid
            // running the same query twice.
            if (contentResolver.delete(uri, "_data=?", new String[]{canonicalPath}) == 0) {
                String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // While zoomed, back only closes the zoom view and keeps the screen open.
        if (this.zoomView.getVisibility() == View.VISIBLE) {
            this.zoomView.setVisibility(View.GONE);
            return;
        }
        // loadInterstitial is called in onCreate before any back press can reach here.
        AdsHelper.showInterstitial();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zoom:
                this.zoomView.setVisibility(View.VISIBLE);
                return;
            case R.id.ivzoomview:
                this.zoomView.setVisibility(View.GONE);
                return;

            case R.id.ivbtn_delete:
                File file = new File(this.imagePath);
                // Both checks must pass: a missing file or a failed delete leaves the screen open,
                // with no result set and the media store untouched.
                if (file.exists() && file.delete()) {
                    deleteFromMediaStore(getContentResolver(), file);
                    // Tells the caller the image was deleted.
                    setResult(RESULT_OK);
                    // If the zoom view is showing, this only hides it, so the screen stays open
                    // with RESULT_OK already set.
                    onBackPressed();
                    return;
                }
                return;
            case R.id.ivbtn_share_more:
                String name = getResources().getString(R.string.app_name);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, name);
                intent.setType("image/jpg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.imagePath)));
                startActivity(Intent.createChooser(intent, "Share Image"));
                return;
            case R.id.ivbtn_setas:
                Uri imageUri;
                Intent setAsIntent;
                // Any failure while building or starting the set-as chooser is swallowed, so the
                // click then has no visible effect.
                try {
                    imageUri = Uri.fromFile(new File(this.imagePath));
                    setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(imageUri, "image/*");
                    setAsIntent.putExtra("png", "image/*");
                    startActivity(Intent.createChooser(setAsIntent, "Set as..."));
                } catch (Exception e) {
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_share);
        this.imagePath = getIntent().getStringExtra("imgpath");
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves both
        // image views empty.
        Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath);
        ((ImageView) findViewById(R.id.ivview)).setImageBitmap(bitmap);
        this.zoomView = (ImageView) findViewById(R.id.ivzoomview);
        // The zoom view shows the same Bitmap object, so no second decode is needed.
        this.zoomView.setImageBitmap(bitmap);

        // The back button uses its own listener class; every other control goes through onClick by
        // view id.
        findViewById(R.id.ivbtn_back).setOnClickListener(new ViewShareBackListener(this));
        findViewById(R.id.tv_zoom).setOnClickListener(this);
        this.zoomView.setOnClickListener(this);
        findViewById(R.id.ivbtn_share_more).setOnClickListener(this);
        findViewById(R.id.ivbtn_setas).setOnClickListener(this);
        findViewById(R.id.ivbtn_delete).setOnClickListener(this);
        AdsHelper.loadBanner((AdView)findViewById(R.id.adView));
        AdsHelper.loadInterstitial(this);
    }

}

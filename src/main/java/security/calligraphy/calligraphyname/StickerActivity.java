/*
 * Lets the user pick a sticker from categories of bundled assets and preview it with a hue and an
 * opacity. A Gallery lists the categories, and its selection listener receives the assetFolders
 * array. The grid shows the file names in the chosen asset folder. loadSticker decodes one file
 * into the shared AppPrefs.previewBitmap and opens the editor panel. The hue slider, opacity
 * slider and reset control act on the hue, opacity and colorize fields through their listeners.
 * applyHue turns those fields into a new bitmap. Back closes the editor panel first and leaves the
 * screen on the next press.
 */
package security.calligraphy.calligraphyname;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import security.calligraphy.calligraphyname.adapter.StickerAdapter;
import security.calligraphy.calligraphyname.utils.AdsHelper;
import security.calligraphy.calligraphyname.utils.AppPrefs;

public class StickerActivity extends AppCompatActivity{

    StickerAdapter stickerAdapter;
    String assetFolder;

    private void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager gm = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gm);
        stickerAdapter = new StickerAdapter(this);
        recyclerView.setAdapter(stickerAdapter);
    }

    /**
     * Leaves the grid unchanged when the folder listing is null. An IOException is only logged.
     */
    final void loadStickerCategory(String category){
        try{
            ArrayList<String> stickerList = listAssets(category);
            if (stickerList!=null){
                stickerAdapter.setAssetFolder(category);
                stickerAdapter.setItems(stickerList);
            }
        }
        catch (IOException ex){
            ex.printStackTrace();
        }

    }

    private ArrayList<String> listAssets(String assetPath) throws IOException {
        // AssetManager.list gives an empty array for a path with no entries. The null branch below
        // keeps that case apart from an empty category.
        String[] files = getAssets().list(assetPath);
        ArrayList<String> names = new ArrayList<>();
        if (files !=null){
            names = new ArrayList<>(Arrays.asList(files));
        }
        else{
            names = null;
        }
        return names;
    }

    /**
     * The current edit state, reset by loadSticker. The hue is in degrees from 0 to 360, and the
     * opacity is a paint alpha from 0 (invisible) to 255 (opaque). colorize decides whether
     * applyHue recolors at all.
     */
    int hue = 0;
    int opacity = 255;
    boolean colorize = false;
    /**
     * The hue parameter shadows the field of the same name. Without colorize, the source is only
     * redrawn at the current opacity. With it, a mutable ARGB_8888 copy has every pixel's hue
     * replaced and its saturation forced to the maximum. Each pixel keeps its alpha and
     * brightness. For example, with hue 120, red (255,0,0) becomes green (0,255,0), and mid gray
     * (128,128,128) becomes dark blue (0,0,128) when hue is 240. A hue outside 0 to 360 returns
     * null.
     */
    public Bitmap applyHue(Bitmap sourceBitmap, int hue, int width, int height){
        if (sourceBitmap==null){
            return null;
        }
        Bitmap bitmap = sourceBitmap;
        if (colorize) {
            bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (hue < 0 || hue > 360)
                return null;
            // width & height of the output
            int bmpWidth = width;
            int bmpHeight = height;
            // total number of surface pixels
            int size = bmpWidth * bmpHeight;
            // allocate array to hold image pixel data
            int pixels[] = new int[size];
            // copy the image pixels to array
            bitmap.getPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
            // we need to store Hue, Saturation, Value
            float hsv[] = new float[3];
            for (int i = 0; i < size; ++i) {
                int alpha = Color.alpha(pixels[i]);
                Color.colorToHSV(pixels[i], hsv);
                hsv[0] = hue; // set Hue
                hsv[1] = 1; // set Saturation to max
                pixels[i] = Color.HSVToColor(alpha, hsv);

            }
            bitmap.setPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
        }
        Bitmap result;
        // The source is drawn unscaled at the origin. Any part beyond width×height is cropped, and
        // any uncovered area stays transparent.
        result  = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // With opacity 255 the output matches the input, while 128 draws it at about half
        // strength.
        paint.setAlpha(opacity);
        canvas.drawBitmap(bitmap,0,0,paint);
        return result;

    }

    SeekBar hueSeekBar;
    ImageView previewImage;

    public void loadSticker(String stickerName){
        try{
            // Each newly opened sticker starts untinted at full opacity, with hue 0 and the
            // hue slider at 0.
            hue = 0;
            hueSeekBar.setProgress(0);
            colorize = false;
            opacity = 255;
            opacitySeekBar.setProgress(opacity);
            // Opens the file inside the current assetFolder, which onCreate sets to the first
            // category. decodeStream returns null for data it cannot decode, and the preview then
            // shows nothing.
            InputStream ims = getAssets().open(assetFolder+"/"+stickerName);
            AppPrefs.previewBitmap = BitmapFactory.decodeStream(ims);
            ims.close();
            findViewById(R.id.rl_sticker_editor).setVisibility(View.VISIBLE);
            previewImage.setImageBitmap(AppPrefs.previewBitmap);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Must be assigned before loadSticker runs, because loadSticker resets this slider's position.
     */
    SeekBar opacitySeekBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // Category asset paths. The first entry is loaded when the screen opens, and the whole
        // array goes to the gallery's selection listener.
        String[] assetFolders = {"symbol/butterfly","symbol/cool",
                "symbol/couple","symbol/flower","symbol/giddy","symbol/feathers",
                "symbol/heart","symbol/strock","symbol/tatto","symbol/sticker","symbol/text","symbol/writting"};
        Gallery gallery = (Gallery)findViewById(R.id.gallery);
        gallery.setSpacing(1);
        StickerGalleryAdapter stickerGalleryAdapter = new StickerGalleryAdapter(this,this);
        gallery.setAdapter(stickerGalleryAdapter);
        gallery.setOnItemSelectedListener(new StickerSelectListener(this,assetFolders));
        setupRecyclerView();
        assetFolder = assetFolders[0];
        // Runs before the preview and sliders below are looked up, which is safe only because
        // listing a category does not touch them.
        loadStickerCategory(assetFolder);
        previewImage=(ImageView)findViewById(R.id.ivview);
        hueSeekBar = (SeekBar)findViewById(R.id.seekbar);
        hueSeekBar.setOnSeekBarChangeListener(new StickerSizeListener(this));
        opacitySeekBar = (SeekBar)findViewById(R.id.seekbar_opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new StickerOpacityListener(this));
        findViewById(R.id.tv_done).setOnClickListener(new StickerDoneListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new StickerEditorCloseListener(this));
        findViewById(R.id.tv_reset).setOnClickListener(new StickerResetListener(this));
        AdsHelper.loadBanner((AdView) findViewById(R.id.adView));
    }

    @Override
    public void onBackPressed() {
        // While the editor panel is open, back hides it and keeps the activity open.
        if (findViewById(R.id.rl_sticker_editor).getVisibility() == View.VISIBLE) {
            findViewById(R.id.rl_sticker_editor).setVisibility(View.GONE);
        }
        else{
            finish();
        }
    }
}

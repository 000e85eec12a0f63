/*
 * Runs the calligraphy editing screen. The screen is a square canvas holding a background image, a
 * water paint texture that can be transformed, freehand brush strokes drawn on a StickerView,
 * bitmap and text stickers on a MyStickerCanvasView, and an optional watermark TextView. onClick
 * switches between toolbars and records the open one in menuMode, which onBackPressed reads to
 * step back toward the main menu. Images come back through onActivityResult: gallery and camera
 * pictures pass through a square UCrop step before being shown, sticker results become bitmap
 * stickers, and watermark results are read back from SharedPreferences. Sticker callbacks clear
 * the flag on every FlagTextDrawer before setting it on the one just added or touched, then post
 * follow-up runnables to the activity's handler.
 */
package security.calligraphy.calligraphyname;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.evlalor.myview.BaseSticker;
import com.evlalor.myview.DimenUtil;
import com.evlalor.myview.FlagTextDrawer;
import com.evlalor.myview.LayoutHandler;
import com.evlalor.myview.MyStickerCanvasView;
import com.evlalor.myview.Resettable;
import com.evlalor.myview.StickerCanvasView;
import com.evlalor.myview.StickerController;
import com.evlalor.myview.StickerItem;
import com.evlalor.myview.TextDrawer;
import com.evlalor.myview.TextEditListener;
import com.evlalor.myview.TextSticker;
import com.evlalor.myview.TextStickerLayout;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.a.b;
import com.xiaopo.flying.sticker.widget.PopupSeekBar;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import security.calligraphy.calligraphyname.adapter.PixelListAdapter;
import security.calligraphy.calligraphyname.utils.AdsHelper;
import security.calligraphy.calligraphyname.utils.AppPrefs;
import security.calligraphy.calligraphyname.utils.DeviceUtils;
import security.calligraphy.calligraphyname.view.ColorPickerSeekBar;
import security.calligraphy.calligraphyname.view.HorizontalListView;

/**
 * The activity is also its own TextEditListener, because onCreate passes this to
 * setStickerCallBack and setStickerListener, so sticker touch, edit and removal events from the
 * canvas come back to the methods below.
 */
public class CreatorActivity extends AppCompatActivity implements View.OnClickListener, TextEditListener, Resettable {

    /* Data Fields */
    MyStickerCanvasView stickerCanvas;
    /**
     * The FlagTextDrawer most recently added or touched; onStickerRemoved sets it to null after
     * recycling its bitmap.
     */
    private FlagTextDrawer currentSticker;
    FrameLayout mainLayout;
    /**
     * When non-null, onBackPressed gives it the first chance to handle back, and onDestroy calls
     * clearAll on it before the activity is torn down.
     */
    TextStickerLayout activeOverlay;
    /**
     * Set to this activity in onCreate; onEditTextSticker forwards the current text sticker's
     * source to it.
     */
    private TextEditListener stickerListener;
    /**
     * The TextSticker last touched on the canvas; applyTextSticker rebuilds it, and
     * onStickerRemoved releases it and sets it to null.
     */
    private TextSticker textSticker;
    private StickerController imagePanel;

    /**
     * Chosen in onCreate: it sits on external storage when that is mounted and in the app files
     * directory otherwise. launchCamera tells the camera to write here, and the cameraRequestCode
     * branch of onActivityResult reads it back.
     */
    File tempImageFile;
    HorizontalListView horizontalList;
    PixelListAdapter imageListAdapter;
    StickerView stickerView;
    SeekBar seekBar;
    ImageView waterImage;
    FrameLayout containerLayout;
    TextView watermarkText;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageView animView;

    /* Editor state */
    int menuMode = 99;
    /**
     * Mirrors the last colour passed to setBrushColor, so it stays in step with the StickerView
     * drawing colour.
     */
    int brushColor = 0xFF4488CC;
    /**
     * Index into both the array returned by b.a and AppPrefs.brushIcons; setupBrushPanel uses it
     * to pick the starting brush and icon, and selectBrush updates it.
     */
    int brushIndex = 0;
    /**
     * Scale, rotation in degrees, alpha and hue angle in degrees for the water paint image;
     * loadBackgroundImage reapplies all four each time it runs.
     */
    float imageScale = 1.0f;
    float imageRotation = 0.0f;
    float imageAlpha = 1.0f;
    float hueAngle = 1.0f;
    String imageUri;
    ImageView brushIcon;
    PopupSeekBar sizeSeekBar;
    PopupSeekBar opacitySeekBar;
    AlertDialog dialog;

    /* Regular members */
    private final int galleryRequestCode = 11;
    private final int cameraRequestCode = 12;
    private final int stickerRequestCode = 13;
    final int watermarkRequestCode = 14;
    /**
     * Created on the thread that constructs the activity, so posted runnables run on that thread
     * after the current touch or callback has finished.
     */
    private Handler handler = new Handler();
    /**
     * Width in pixels of the transparent border added on every side of a bitmap sticker; 5 turns a
     * 100x80 image into 110x90.
     */
    private int bitmapPadding = 5;

    /* Clamps x to the range [-range, range] */
    private static float clamp(float x, float range) {
        // Saturates rather than wraps: clamp(200, 180) is 180 and clamp(-200, 180) is -180.
        return (Math.min(range, Math.max(-range, x)));
    }

    /* Builds a hue rotation color matrix for the water paint image */
    public static ColorMatrix hueRotationMatrix(Bitmap bitmap, float angle) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Converts the clamped degrees to radians, for example 90 becomes 0.5 pi; angles beyond
        // plus or minus 180 all give the same matrix as 180.
        angle = clamp(angle, 180.0f) / 180.0f * (float) Math.PI;

        // Rotates hue about the luminance axis weighted by lumR, lumG and lumB. At angle 0, cos is
        // 1 and sin is 0, so the first row becomes 0.213 + 0.787 = 1 and 0.715 - 0.715 = 0 and
        // 0.072 - 0.072 = 0, which is the identity and leaves colours unchanged. The bitmap
        // argument does not affect the result.
        float cosVal = (float) Math.cos(angle);
        float sinVal = (float) Math.sin(angle);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        float[] mat = new float[] {
                lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1 };
        // Post-concatenating onto a fresh identity ColorMatrix gives a matrix equal to mat.
        colorMatrix.postConcat(new ColorMatrix(mat));
        return colorMatrix;
    }

    /* Lists the images of a storage folder (in reverse order) followed by the images of an asset folder */
    private ArrayList<String> loadImagePaths(String assetFolder, String picPath) throws IOException {
        ArrayList<String> picPathsList = new ArrayList<>();
        if (picPath != null) {
            File folder = new File(picPath);
            if (!folder.exists()) {
                // Creates the folder when it is missing, so a first visit yields an empty storage
                // part instead of a failing listing.
                folder.mkdirs();
            }
            String[] storedFiles = folder.list();
            // File.list returns null when the path is not a readable directory; in that case only
            // the asset entries are listed.
            if (storedFiles != null) {
                for (int i = storedFiles.length - 1; i >= 0; i--) picPathsList.add("file://" + picPath + "/" + storedFiles[i]);
            }
        }
        String[] fileList = getAssets().list(assetFolder);
        for (String fileName : fileList) {
            picPathsList.add("file:///android_asset/" + assetFolder + "/" + fileName);
        }
        return picPathsList;
    }

    /* This method is used to set the brush size */
    void setBrushScale(float scale) {
        // The seek bar shows the scale as a percentage truncated to an int, so 0.356 shows as 35,
        // while the StickerView receives the exact float.
        sizeSeekBar.setProgress((int) (100 * scale));
        stickerView.setDrawingScaledSize(scale);
    }

    /* Shows the cropped image returned by UCrop */
    private void handleCropResult(Intent result) {
        // Closes the current menu level before the cropped result is shown, as handleCropError
        // also does.
        onBackPressed();
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            String imagePath = resultUri.getPath().replace("file://", "");
            ImageView imageView = (ImageView) findViewById(R.id.imageview);
            // decodeFile returns null if the file cannot be decoded, and setImageBitmap(null) then
            // clears the view.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        } else {
            Toast.makeText(CreatorActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /* This method is used for setting the opacity value of brush ranging from 0 to 1 */
    void setBrushOpacity(float alpha) {
        // Takes alpha from 0 to 1 and shows it on a 0 to 100 bar, so 0.5 shows as 50 after int
        // truncation.
        opacitySeekBar.setProgress((int) (100 * alpha));
        stickerView.setDrawingAlpha(alpha);
    }

    /* This method is used to set color input given by color pick*/
    private void setBrushColor(final int color) {
        // Sends the colour to the StickerView and records it in brushColor, keeping the two in
        // step.
        stickerView.setDrawingColor(color);
        brushColor = color;
    }

    /* Error handler for Crop Error */
    private void handleCropError(Intent result) {
        onBackPressed();
        // UCrop packs the failure as a Throwable in the result Intent; if it is absent, a generic
        // message is shown instead.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(CreatorActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(CreatorActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /* Selector for Brush */
    private void selectBrush(int id) {
        // Ids outside the array, or a call made before stickerView is assigned, change nothing. A
        // valid id sets the brush, its matching icon from AppPrefs.brushIcons, the colour taken
        // from its j value, and brushIndex, in that order.
        com.xiaopo.flying.sticker.a.a_2[] brushes = b.a(getApplicationContext());
        if (id >= 0 && id < brushes.length && stickerView != null) {
            stickerView.setBrush(brushes[id]);
            brushIcon.setImageResource(AppPrefs.brushIcons[id]);
            setBrushColor(brushes[id].j);
            brushIndex = id;
        }
    }

    /* Applies the selected texture and its scale, rotation, hue and opacity to the water paint image */
    final void loadBackgroundImage() {
        // Does nothing until a tile has set imageUri.
        if (imageUri != null) {
            Bitmap userImage = null;
            if (imageUri.contains("android_asset")) {
                AssetManager assetMgr = getAssets();
                try {
                    InputStream input = assetMgr.open(imageUri.replace("file:///android_asset/", ""));
                    userImage = BitmapFactory.decodeStream(input);
                    input.close();
                } catch (IOException e) {
                    // A failed asset read leaves userImage null, so the view keeps its previous
                    // image and settings.
                    e.printStackTrace();
                }
            } else {
                userImage = BitmapFactory.decodeFile(imageUri.replace("file://", ""));
            }
            // A bitmap that fails to decode skips every change below, so scale, rotation, hue and
            // alpha are applied only together with a new image.
            if (userImage != null) {
                waterImage.setImageBitmap(userImage);
                // The filter is rebuilt from the current hueAngle on every call, so changing the
                // hue only takes effect once this method runs again.
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(hueRotationMatrix(userImage, hueAngle));
                waterImage.setRotation(imageRotation);
                waterImage.setScaleX(imageScale);
                waterImage.setScaleY(imageScale);
                waterImage.setColorFilter(filter);
                waterImage.setAlpha(imageAlpha);
            }
        }
    }

    private void hideImagePanelCopy() {
        // Fetches the transform panel from the canvas each time, stores it in imagePanel, and
        // turns off its copy option before a new sticker is added.
        imagePanel = stickerCanvas.getImageTransformPanel();
        imagePanel.setShowCopy(false);
    }

    /* Camera interface Starts from here */
    private void launchCamera() {
        // EXTRA_OUTPUT makes the camera write the full picture to tempImageFile, which the
        // cameraRequestCode result branch then crops.
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //define the file-name to save photo taken by Camera activity
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
        //start camera intent
        startActivityForResult(pictureIntent, cameraRequestCode);
    }
    public Bitmap captureView(View v) {
        // The snapshot matches the view's current pixel size, so the view must already be laid
        // out; Bitmap.createBitmap throws if the width or height is 0.
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        return screenshot;
    }

    @Override
    public void reset() {
        // Defers the reset to the handler so it runs after the current event has finished.
        handler.post(new TouchResultRunnable(this));
    }

    /* This method is used to set the watermark position top left, top right, bottom left, bottom right*/
    void setWatermarkPosition(int pos)
    {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every corner gets the same 12dp margin on all four sides, so the watermark sits the same
        // distance from both edges of whichever corner it occupies.
        params.setMargins(DeviceUtils.dpToPx(12), DeviceUtils.dpToPx(12), DeviceUtils.dpToPx(12), DeviceUtils.dpToPx(12));
        // 0 is top left, 1 top right, 2 bottom left and 3 bottom right; any other value keeps the
        // default gravity of new FrameLayout.LayoutParams. Callers read the value from the
        // watermarkpos preference, which defaults to 3.
        switch (pos) {
            case 0:
                params.gravity = Gravity.TOP | Gravity.LEFT; break;
            case 1:
                params.gravity = Gravity.TOP | Gravity.RIGHT; break;
            case 2:
                params.gravity = Gravity.BOTTOM | Gravity.LEFT; break;
            case 3:
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT; break;
            default:
                break;
        }
        watermarkText.setLayoutParams(params);
    }

    /* Method adds  a bitmap sticker on this view*/
    public void addBitmapSticker(Bitmap data, float x, float y) {
        // Unflags every existing FlagTextDrawer first, so the new sticker ends up as the only
        // flagged one.
        hideImagePanelCopy();
        try {
            for (StickerItem item : stickerCanvas.getStickers()) {
                BaseSticker baseSticker = item.getSticker();
                if (baseSticker instanceof FlagTextDrawer) {
                    ((FlagTextDrawer) baseSticker).setFlag(false);
                }
            }
            FlagTextDrawer flagText = new FlagTextDrawer(mainLayout.getWidth());
            flagText.setFlag(true);
            // Copies the image into a canvas 2 * bitmapPadding larger in each direction and draws
            // it at (bitmapPadding, bitmapPadding), which adds a transparent border; anti-aliasing
            // and bitmap filtering are turned on for the copy.
            Bitmap paddedBitmap = Bitmap.createBitmap(data.getWidth() + bitmapPadding * 2, data.getHeight() + bitmapPadding * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(paddedBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(data, bitmapPadding, bitmapPadding, null);
            // The source bitmap is recycled once it has been copied, so callers must not draw it
            // again; the AppPrefs.previewBitmap passed in from onActivityResult becomes unusable
            // after this call.
            if (data != null && !data.isRecycled()) {
                data.recycle();
            }
            flagText.setBitmap(paddedBitmap);
            // Sizes the sticker to a fifth of the main layout height. With a 1000 px layout and a
            // sticker 90 px tall, scale is 200 / 90, about 2.22.
            float scale = (mainLayout.getHeight() / 5.0f) / flagText.getHeight();
            Matrix matrix = new Matrix();
            Matrix translateMatrix = new Matrix();
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(scale, scale);

            // Centres the image on (x, y) using the size of the source image, with integer halves:
            // a 100x80 image at (540, 540) is moved by (490, 500).
            translateMatrix.postTranslate(x - data.getWidth() / 2, y - data.getHeight() / 2);
            currentSticker = flagText;
            stickerCanvas.addSticker(flagText, matrix, translateMatrix, scaleMatrix);
            // Makes sure the canvas is visible, refreshes it, and then posts an invalidate so it
            // redraws after the sticker has been added.
            if (stickerCanvas.getVisibility() != View.VISIBLE) {
                stickerCanvas.setVisibility(View.VISIBLE);
            }
            stickerCanvas.refresh();
            handler.post(new InvalidateRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setStickerListener(TextEditListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    @Override
    public void onStickerTouched(BaseSticker baseSticker) {
        if (baseSticker instanceof FlagTextDrawer) {
            currentSticker = (FlagTextDrawer) baseSticker;
            // Read before the loop below clears every flag, because that loop also clears the flag
            // on the touched sticker.
            boolean isFlag = currentSticker.isFlag();
            for (StickerItem item : stickerCanvas.getStickers()) {
                BaseSticker sticker = item.getSticker();
                if (sticker instanceof FlagTextDrawer) {
                    ((FlagTextDrawer) sticker).setFlag(false);
                }
            }
            if (isFlag) {
                stickerCanvas.showImageTransformPanel();
                handler.post(new ResetTouchResultRunnable(this));
            } else {
                currentSticker.setFlag(true);
                handler.post(new SetTouchResultRunnable(this));
            }
        } else {
            textSticker = (TextSticker) baseSticker;
            handler.post(new EnableTouchResultRunnable(this));
        }
    }

    @Override
    public void onEditText(TextDrawer textDrawer) {
        // Posts the work to a Handler on the calling thread, so the edit is handled after the
        // current callback returns.
        new Handler().post(new AddSavedStickerRunnable(this, textDrawer));
    }

    @Override
    public void onStickerUpdated(BaseSticker sticker) {
    }

    @Override
    public void onStickerRemoved() {
        // Handles the sticker the canvas marks for removal. For an image sticker, its bitmap is
        // recycled before the sticker leaves the canvas, and all remaining flags are cleared so no
        // sticker stays selected. A text sticker is released and textSticker is cleared instead.
        // Other sticker types are left on the canvas, but the invalidate is posted in every case.
        BaseSticker curSticker = stickerCanvas.getCurRemoveSticker();
        if (curSticker instanceof FlagTextDrawer) {
            currentSticker = (FlagTextDrawer) curSticker;
            Bitmap bitmap = currentSticker.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            stickerCanvas.removeCurSticker();
            currentSticker = null;
            for (StickerItem item : stickerCanvas.getStickers()) {
                BaseSticker baseSticker = item.getSticker();
                if (baseSticker instanceof FlagTextDrawer) {
                    ((FlagTextDrawer) baseSticker).setFlag(false);
                }
            }
        } else if (curSticker instanceof TextSticker) {
            TextSticker removedTextSticker = (TextSticker) curSticker;
            if (removedTextSticker != null) {
                removedTextSticker.release();
            }
            textSticker = null;
            stickerCanvas.removeCurSticker();
        }
        handler.post(new InvalidateTouchRunnable(this));
    }

    @Override
    public void onStickersDeselected() {
        // Deselecting clears every image sticker flag, then waits 200 ms before posting
        // ClearTouchResultRunnable.
        for (StickerItem item : stickerCanvas.getStickers()) {
            if (item.getSticker() instanceof FlagTextDrawer) {
                ((FlagTextDrawer) item.getSticker()).setFlag(false);
            }
        }
        handler.postDelayed(new ClearTouchResultRunnable(this), 200);
    }

    @Override
    public void onEditTextSticker() {
        // Forwards only when a listener is set and the touched text sticker is the one the canvas
        // currently holds; because the listener is this activity, this reaches onEditText.
        if ((stickerListener != null && textSticker != null)
                && textSticker == stickerCanvas.getCurRemoveSticker()) {
            stickerListener.onEditText(textSticker.getTextSource());
        }
    }

    public void setupBrushPanel() {
        // Needs stickerView assigned beforehand, which is why onCreate calls this method after
        // looking up the StickerView.
        brushIcon = (ImageView)findViewById(R.id.firstBrushButton);
        com.xiaopo.flying.sticker.a.a_2 mainBrush = b.a(getApplicationContext())[brushIndex];
        brushIcon.setImageResource(AppPrefs.brushIcons[brushIndex]);
        stickerView.setDrawingCacheEnabled(true);
        stickerView.setBrush(mainBrush);
        (findViewById(R.id.currentColorButton)).setOnClickListener(new NoOpClickListener(this));
        setBrushColor(mainBrush.j);
        stickerView.setDrawingBgColor(Color.WHITE);
        sizeSeekBar = (PopupSeekBar)findViewById(R.id.sizePopupSeekbar);
        sizeSeekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
        opacitySeekBar = (PopupSeekBar)findViewById(R.id.opacityPopupSeekbar);
        opacitySeekBar.setOnSeekBarChangeListener(new StopTrackingListener(this));
        sizeSeekBar.setValuePopupWindow(new BrushSizePopup(this, this));
        opacitySeekBar.setValuePopupWindow(new com.xiaopo.flying.sticker.widget.a_2(this));
        // The size bar starts from the StickerView's current drawing size, and opacity is reset to
        // 0.5, which shows as 50.
        setBrushScale(stickerView.getDrawingScaledSize());
        setBrushOpacity(0.5f);
        findViewById(R.id.firstBrushButton).setOnClickListener(new BrushSelectClickListener(this));
    }

    public StickerCanvasView getStickerCanvas() {
        return stickerCanvas;
    }

    public void showTextEditor() {
        // Posts the work to a Handler on the calling thread, deferring the text editor until the
        // click has been handled.
        new Handler().post(new AddTextStickerRunnable(this));
    }

    public void applyTextSticker() {
        try {
            if (textSticker != null) {
                // Rebuilds the text bitmap before telling the canvas the new size, because the
                // width and height are read from the rebuilt sticker; any exception is printed and
                // ignored.
                textSticker.rebuildBitmap();
                stickerCanvas.updateCurStickerSize(textSticker.getWidth(), textSticker.getHeight());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void showColorPicker() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View alertLayout = layoutInflater.inflate(R.layout.dialog_color, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(alertLayout);
        final ColorPickerSeekBar colorSeekBar = (ColorPickerSeekBar) alertLayout.findViewById(R.id.colorpicker);
        colorSeekBar.setOnColorSeekbarChangeListener(new BrushSizeSeekListener(this));
        alertLayout.findViewById(R.id.tv_apply).setOnClickListener(new ColorConfirmClickListener(this));
        alertLayout.findViewById(R.id.tv_cancel).setOnClickListener(new DismissClickListener(this));
        // The created dialog is stored in the dialog field, replacing any earlier one; the
        // listeners built above are given this activity.
        dialog = builder.create();
        dialog.show();
    }

    public void showWatermarkOptions() {
        final CharSequence options[] = new CharSequence[]{"Remove Watermark","Edit Watermatk"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose your option !");
        // The tapped option's index, 0 for remove or 1 for edit, goes to ResetDialogListener.
        builder.setItems(options, new ResetDialogListener(this));

        //create and show the alert dialog
        dialog = builder.create();
        dialog.show();
    }

    /* Dynamically requests for Camera Permission*/
    boolean checkCameraPermission() {
        // Returns true when the camera can be launched right away. Otherwise, on API 23 and above,
        // it requests the permission with code 201 and returns false, and
        // onRequestPermissionsResult launches the camera if the user grants it.
        boolean granted = true;
        boolean permissionMissing = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 23 && permissionMissing) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    201);
            granted = false;
        }
        return granted;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and UCrop.RESULT_ERROR are handled; a cancelled pick, capture or crop
        // does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case galleryRequestCode:
                    final Uri selectedUri = data.getData();
                    if (selectedUri != null) {
                        // Both gallery and camera images are cropped to a 1:1 ratio into
                        // sample_image.jpg in the cache directory, overwriting the previous crop.
                        // The output returns here under UCrop.REQUEST_CROP.
                        UCrop.of(selectedUri, Uri.fromFile(new File(CreatorActivity.this.getCacheDir(), "sample_image.jpg")))
                                .withAspectRatio(1, 1)
                                .start(CreatorActivity.this);
                    } else {
                        Toast.makeText(CreatorActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case cameraRequestCode:
                    // Reads the picture from tempImageFile instead of from data, because a camera
                    // given EXTRA_OUTPUT may return no data Intent.
                    Uri localUri = Uri.parse("file://" + tempImageFile.getAbsolutePath());
                    UCrop.of(localUri, Uri.fromFile(new File(CreatorActivity.this.getCacheDir(), "sample_image.jpg")))
                            .withAspectRatio(1, 1)
                            .start(CreatorActivity.this);
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                case 3:
                    // Request code 3 carries the chosen brush under brushId, defaulting to 0;
                    // selectBrush ignores indexes out of range.
                    int brushIndex = data.getIntExtra("brushId", 0);
                    selectBrush(brushIndex);
                    break;
                case stickerRequestCode:
                    // Both coordinates use the screen width, which matches the square editing area
                    // that onCreate sizes from the screen width.
                    float x = DimenUtil.getScreenWidth(this)/2;
                    float y = DimenUtil.getScreenWidth(this)/2;
                    addBitmapSticker(AppPrefs.previewBitmap, x, y);
                    break;
                case watermarkRequestCode:
                    // Mirrors the watermark setup in onCreate using the values WatermarkActivity
                    // stored, and also shows the watermark.
                    SharedPreferences wmPrefs = getSharedPreferences(AppPrefs.prefName, Context.MODE_PRIVATE);
                    setWatermarkPosition(wmPrefs.getInt("watermarkpos", 3));
                    watermarkText.setVisibility(View.VISIBLE);
                    watermarkText.setText(wmPrefs.getString("wmstring", "Water Mark"));
                    watermarkText.setTextColor(wmPrefs.getInt("wmstringcolor", Color.BLACK));
                    watermarkText.setTypeface(Typeface.createFromAsset(getAssets(), wmPrefs.getString("wmstringfont", "text_fonts/Adventure.otf")));
                    // Shadow is on only when the shadow preference is 1. Otherwise the shadow is
                    // cleared explicitly, so a shadow set earlier does not remain.
                    boolean status = wmPrefs.getInt("shadow", 0) == 1;
                    if (status) {
                        watermarkText.setShadowLayer(1.5f, wmPrefs.getInt("dx", 5), wmPrefs.getInt("dy", 5), wmPrefs.getInt("shadowcolor", Color.BLACK));
                    } else {
                        watermarkText.setShadowLayer(0, 0, 0, 0);
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    @Override
    public void onBackPressed() {
        // An active overlay takes back first: if hideAllLabels returns true, only the reference is
        // dropped; if it returns false, the activity finishes. The menu state is not touched in
        // either case.
        if (activeOverlay != null) {
            if (activeOverlay.hideAllLabels()) {
                activeOverlay = null;
            } else {
                finish();
            }
            return;
        }
        // Each open toolbar returns to the main menu and shows the done button again. Mode 2 also
        // hides the shared seek bar, and mode 1 hides the brush menu and sets stickerView.e back
        // to false. Only mode 99 falls through to the default back behaviour; any other value does
        // nothing.
        switch (menuMode) {
            case 0:
                menuMode = 99;
                findViewById(R.id.ivbtn_done).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_gallery_menu).setVisibility(View.GONE);
                findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_bg_menu).setVisibility(View.GONE);
                findViewById(R.id.ll_water_menu).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                break;
            case 1:
                menuMode = 99;
                findViewById(R.id.ivbtn_done).setVisibility(View.VISIBLE);
                stickerView.e = false;
                findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
                findViewById(R.id.brushmenu).setVisibility(View.GONE);
                break;
            case 2:
                menuMode = 99;
                findViewById(R.id.ivbtn_done).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_gallery_menu).setVisibility(View.GONE);
                findViewById(R.id.ll_menu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_bg_menu).setVisibility(View.GONE);
                findViewById(R.id.ll_water_menu).setVisibility(View.GONE);
                findViewById(R.id.seekbar).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                break;
            case 99:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Every click first shows the frame button as unpressed; the btn_frame case then sets it
        // back to pressed.
        ImageButton frameButton = (ImageButton) findViewById(R.id.btn_frame);
                           frameButton.setImageResource(R.drawable.ic_frame_unpress);
        switch (view.getId()) {
            // Opens the background menu in mode 0 with the texture tab selected, and fills the
            // shared strip with the bundled bg images only.
            case R.id.btn_bg:
                menuMode = 0;
                findViewById(R.id.ivbtn_done).setVisibility(View.GONE);
                ImageButton background = (ImageButton) findViewById(R.id.btn_bg_texture);
                            background.setImageResource(R.drawable.ic_texture_press);
                ImageButton gradient = (ImageButton) findViewById(R.id.btn_gradiant);
                            gradient.setImageResource(R.drawable.ic_gradient_unpress);
                ImageButton bgColor = (ImageButton) findViewById(R.id.btn_bg_clr);
                            bgColor.setImageResource(R.drawable.ic_color_unpress);
                ImageButton gallery = (ImageButton) findViewById(R.id.btn_gallary);
                            gallery.setImageResource(R.drawable.ic_gallery_unpress);
                findViewById(R.id.brushmenu).setVisibility(View.GONE);
                findViewById(R.id.ll_bg_menu).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_menu).setVisibility(View.GONE);
                findViewById(R.id.ll_water_menu).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.VISIBLE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                horizontalList.setAdapter(imageListAdapter);
                try {
                    final ArrayList<String> pathList = loadImagePaths("bg", null);
                    imageListAdapter.setItems(pathList);
                    // The listener gets the same list the adapter shows, so a clicked position
                    // maps to the matching path.
                    horizontalList.setOnItemClickListener(new AssetTileItemClickListener(this,pathList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Opens the water paint menu in mode 2. Its texture strip lists AppPrefs.tempFolder
            // files first, then the bundled texture assets.
            case R.id.btn_waterpaint:
                menuMode = 2;
                findViewById(R.id.ivbtn_done).setVisibility(View.GONE);
                ImageButton watertext = (ImageButton) findViewById(R.id.btn_water_texture);
                            watertext.setImageResource(R.drawable.ic_texture_press);
                ImageButton watercolor  = (ImageButton) findViewById(R.id.btn_watercolor);
                            watercolor.setImageResource(R.drawable.ic_hue_unpress);
                ImageButton waterscale = (ImageButton) findViewById(R.id.btn_waterscale);
                            waterscale.setImageResource(R.drawable.ic_scale_unpress);
                ImageButton waterrot  = (ImageButton) findViewById(R.id.btn_waterrotate);
                            waterrot.setImageResource(R.drawable.ic_rotate_unpress);
                ImageButton wateropac = (ImageButton) findViewById(R.id.btn_wateropacity);
                            wateropac.setImageResource(R.drawable.ic_opcity_unpress);
                findViewById(R.id.brushmenu).setVisibility(View.GONE);
                findViewById(R.id.ll_menu).setVisibility(View.GONE);
                findViewById(R.id.ll_bg_menu).setVisibility(View.GONE);
                findViewById(R.id.ll_water_menu).setVisibility(View.VISIBLE);
                findViewById(R.id.rlhorizontal).setVisibility(View.VISIBLE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                horizontalList.setAdapter(imageListAdapter);
                try {
                    final ArrayList<String> pathList = loadImagePaths("texture", AppPrefs.tempFolder);
                    imageListAdapter.setItems(pathList);
                    horizontalList.setOnItemClickListener(new FontPickListener(this,pathList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Does not change menuMode, so back from the text editor follows the current mode.
            case R.id.btn_text:
                findViewById(R.id.brushmenu).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                showTextEditor();
                break;
            // Brush mode 1 shows only the brush menu and sets stickerView.e to true; onBackPressed
            // sets it to false again.
            case R.id.btn_magic_brush:
                findViewById(R.id.ivbtn_done).setVisibility(View.GONE);
                menuMode = 1;
                findViewById(R.id.ll_menu).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                findViewById(R.id.brushmenu).setVisibility(View.VISIBLE);
                stickerView.e = true;
                break;
            // Frames list AppPrefs.downloadFolder files before the bundled frame assets. menuMode
            // is unchanged, so the strip stays under the current toolbar.
            case R.id.btn_frame:
                ImageButton frame = (ImageButton) findViewById(R.id.btn_frame);
                frame.setImageResource(R.drawable.ic_frame_press);
                findViewById(R.id.brushmenu).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.VISIBLE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                horizontalList.setAdapter(imageListAdapter);
                try {
                    final ArrayList<String> pathList = loadImagePaths("frame", AppPrefs.downloadFolder);
                    imageListAdapter.setItems(pathList);
                    horizontalList.setOnItemClickListener(new FrameSelectListener(this,pathList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_symbole:
                findViewById(R.id.brushmenu).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                // The chosen sticker is expected in AppPrefs.previewBitmap when the result returns
                // under stickerRequestCode.
                Intent stickerIntent = new Intent(this, StickerActivity.class);
                startActivityForResult(stickerIntent, stickerRequestCode);
                break;
            case R.id.btn_add_watermark:
                // When a watermark is already enabled (preference value 1), a choice dialog is
                // shown; otherwise WatermarkActivity opens, and its result is applied under
                // watermarkRequestCode.
                if (prefs.getInt("watermark", 0) == 1) {
                    showWatermarkOptions();
                } else {
                    Intent intent = new Intent(CreatorActivity.this, WatermarkActivity.class);
                    startActivityForResult(intent, watermarkRequestCode);
                }
                break;
            // Lists the same bg images as btn_bg, but attaches TextureItemClickListener instead of
            // AssetTileItemClickListener.
            case R.id.btn_bg_texture:
                menuMode = 0;
                ImageButton back_texture = (ImageButton) findViewById(R.id.btn_bg_texture);
                            back_texture.setImageResource(R.drawable.ic_texture_press);
                ImageButton back_gradient = (ImageButton) findViewById(R.id.btn_gradiant);
                            back_gradient.setImageResource(R.drawable.ic_gradient_unpress);
                ImageButton back_color = (ImageButton) findViewById(R.id.btn_bg_clr);
                            back_color.setImageResource(R.drawable.ic_color_unpress);
                ImageButton back_gallary = (ImageButton) findViewById(R.id.btn_gallary);
                            back_gallary.setImageResource(R.drawable.ic_gallery_unpress);
                findViewById(R.id.ll_gallery_menu).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.VISIBLE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                horizontalList.setAdapter(imageListAdapter);
                try {
                    final ArrayList<String> pathList = loadImagePaths("bg",
                            null);
                    imageListAdapter.setItems(pathList);
                    horizontalList.setOnItemClickListener(new TextureItemClickListener(this,pathList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Fills the strip with the bundled gradient images; each tab selects its own button
            // icon and unselects the other three.
            case R.id.btn_gradiant:
                back_texture = (ImageButton) findViewById(R.id.btn_bg_texture);
                back_texture.setImageResource(R.drawable.ic_texture_unpress);
                back_gradient = (ImageButton) findViewById(R.id.btn_gradiant);
                back_gradient.setImageResource(R.drawable.ic_gradient_press);
                back_color = (ImageButton) findViewById(R.id.btn_bg_clr);
                back_color.setImageResource(R.drawable.ic_color_unpress);
                back_gallary = (ImageButton) findViewById(R.id.btn_gallary);
                back_gallary.setImageResource(R.drawable.ic_gallery_unpress);
                findViewById(R.id.ll_gallery_menu).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.VISIBLE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                horizontalList.setAdapter(imageListAdapter);
                try {
                    final ArrayList<String> pathList = loadImagePaths("gradient",
                            null);
                    imageListAdapter.setItems(pathList);
                    horizontalList.setOnItemClickListener(new ImageSelectListener(this,pathList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_bg_clr:
                back_texture = (ImageButton) findViewById(R.id.btn_bg_texture);
                            back_texture.setImageResource(R.drawable.ic_texture_unpress);
                back_gradient = (ImageButton)findViewById(R.id.btn_gradiant);
                            back_gradient.setImageResource(R.drawable.ic_gradient_unpress);
                back_color = (ImageButton) findViewById(R.id.btn_bg_clr);
                            back_color.setImageResource(R.drawable.ic_color_press);
                back_gallary = (ImageButton) findViewById(R.id.btn_gallary);
                            back_gallary.setImageResource(R.drawable.ic_gallery_unpress);
                findViewById(R.id.ll_gallery_menu).setVisibility(View.GONE);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                // Shows the colour bar in place of the image strip, and replaces its listener with
                // BackgroundColorListener.
                findViewById(R.id.colorpicker).setVisibility(View.VISIBLE);
                ((ColorPickerSeekBar)findViewById(R.id.colorpicker)).setOnColorSeekbarChangeListener(new BackgroundColorListener(this));
                break;
            // Shows the sub-menu that holds the btn_gallery and btn_camera buttons, and hides both
            // the strip and the colour bar.
            case R.id.btn_gallary:
                back_texture = (ImageButton) findViewById(R.id.btn_bg_texture);
                            back_texture.setImageResource(R.drawable.ic_texture_unpress);
                back_gradient = (ImageButton) findViewById(R.id.btn_gradiant);
                            back_gradient.setImageResource(R.drawable.ic_gradient_unpress);
                            back_color = (ImageButton) findViewById(R.id.btn_bg_clr);
                            back_color.setImageResource(R.drawable.ic_color_unpress);
                            back_gallary = (ImageButton) findViewById(R.id.btn_gallary);
                            back_gallary.setImageResource(R.drawable.ic_gallery_press);
                findViewById(R.id.ll_gallery_menu).setVisibility(View.VISIBLE);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                break;
            // Goes back to the texture strip and hides the shared seek bar; tiles here use
            // StylePickListener, while entering through btn_waterpaint uses FontPickListener.
            case R.id.btn_water_texture:
                watertext = (ImageButton) findViewById(R.id.btn_water_texture);
                            watertext.setImageResource(R.drawable.ic_texture_press);
                            watercolor = (ImageButton) findViewById(R.id.btn_watercolor);
                            watercolor.setImageResource(R.drawable.ic_hue_unpress);
                            waterscale = (ImageButton) findViewById(R.id.btn_waterscale);
                            waterscale.setImageResource(R.drawable.ic_scale_unpress);
                            waterrot = (ImageButton) findViewById(R.id.btn_waterrotate);
                            waterrot.setImageResource(R.drawable.ic_rotate_unpress);
                            wateropac = (ImageButton) findViewById(R.id.btn_wateropacity);
                            wateropac.setImageResource(R.drawable.ic_opcity_unpress);
                findViewById(R.id.rlhorizontal).setVisibility(View.VISIBLE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                horizontalList.setAdapter(imageListAdapter);
                try {
                    final ArrayList<String> pathList = loadImagePaths("texture",
                            AppPrefs.tempFolder);
                    imageListAdapter.setItems(pathList);
                    horizontalList.setOnItemClickListener(new StylePickListener(this,pathList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_watercolor:
                watertext = (ImageButton) findViewById(R.id.btn_water_texture);
                            watertext.setImageResource(R.drawable.ic_texture_unpress);
                            watercolor = (ImageButton) findViewById(R.id.btn_watercolor);
                            watercolor.setImageResource(R.drawable.ic_hue_press);
                            waterscale = (ImageButton) findViewById(R.id.btn_waterscale);
                            waterscale.setImageResource(R.drawable.ic_scale_unpress);
                            waterrot = (ImageButton) findViewById(R.id.btn_waterrotate);
                            waterrot.setImageResource(R.drawable.ic_rotate_unpress);
                            wateropac = (ImageButton) findViewById(R.id.btn_wateropacity);
                            wateropac.setImageResource(R.drawable.ic_opcity_unpress);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                // The shared seek bar is given a new range, starting value and listener for each
                // water paint control. Here the range is 0 to 255 and the start is hueAngle
                // truncated, so the default 1.0 shows as 1.
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setMax(255);
                seekBar.setProgress((int) hueAngle);
                seekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
                
                break;
            case R.id.btn_waterscale:
                watertext = (ImageButton) findViewById(R.id.btn_water_texture);
                            watertext.setImageResource(R.drawable.ic_texture_unpress);
                            watercolor = (ImageButton) findViewById(R.id.btn_watercolor);
                            watercolor.setImageResource(R.drawable.ic_hue_unpress);
                            waterscale = (ImageButton) findViewById(R.id.btn_waterscale);
                            waterscale.setImageResource(R.drawable.ic_scale_press);
                            waterrot = (ImageButton) findViewById(R.id.btn_waterrotate);
                            waterrot.setImageResource(R.drawable.ic_rotate_unpress);
                            wateropac = (ImageButton) findViewById(R.id.btn_wateropacity);
                            wateropac.setImageResource(R.drawable.ic_opcity_unpress);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setMax(18);
                // The inverse of ThicknessSeekListener's (progress + 2) / 10, so imageScale 1.0
                // shows as 8 out of 18.
                seekBar.setProgress(Math.round(imageScale * 10) - 2);
                seekBar.setOnSeekBarChangeListener(new ThicknessSeekListener(this));
                break;
            case R.id.btn_waterrotate:
                watertext = (ImageButton) findViewById(R.id.btn_water_texture);
                watertext.setImageResource(R.drawable.ic_texture_unpress);
                watercolor = (ImageButton) findViewById(R.id.btn_watercolor);
                watercolor.setImageResource(R.drawable.ic_hue_unpress);
                waterscale = (ImageButton) findViewById(R.id.btn_waterscale);
                waterscale.setImageResource(R.drawable.ic_scale_unpress);
                waterrot = (ImageButton) findViewById(R.id.btn_waterrotate);
                waterrot.setImageResource(R.drawable.ic_rotate_press);
                wateropac = (ImageButton) findViewById(R.id.btn_wateropacity);
                wateropac.setImageResource(R.drawable.ic_opcity_unpress);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                seekBar.setVisibility(View.VISIBLE);
                // Rotation uses the range 0 to 360, starting from imageRotation truncated to whole
                // degrees.
                seekBar.setMax(360);
                seekBar.setProgress((int) imageRotation);
                seekBar.setOnSeekBarChangeListener(new RotationSeekListener(this));
                break;
            case R.id.btn_wateropacity:
                watertext = (ImageButton) findViewById(R.id.btn_water_texture);
                            watertext.setImageResource(R.drawable.ic_texture_unpress);
                            watercolor = (ImageButton) findViewById(R.id.btn_watercolor);
                            watercolor.setImageResource(R.drawable.ic_hue_unpress);
                            waterscale = (ImageButton) findViewById(R.id.btn_waterscale);
                            waterscale.setImageResource(R.drawable.ic_scale_unpress);
                            waterrot = (ImageButton) findViewById(R.id.btn_waterrotate);
                            waterrot.setImageResource(R.drawable.ic_rotate_unpress);
                            wateropac = (ImageButton) findViewById(R.id.btn_wateropacity);
                            wateropac.setImageResource(R.drawable.ic_opcity_press);
                findViewById(R.id.rlhorizontal).setVisibility(View.GONE);
                findViewById(R.id.colorpicker).setVisibility(View.GONE);
                seekBar.setVisibility(View.VISIBLE);
                seekBar.setMax(100);
                // imageAlpha 1.0 shows as 100 and 0.5 as 50.
                seekBar.setProgress(Math.round(imageAlpha * 100));
                seekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
                break;
            case R.id.btn_gallery:
                final Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                CreatorActivity.this.startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), galleryRequestCode);
                break;
            case R.id.btn_camera:
                // When the permission has to be requested, the camera is launched from
                // onRequestPermissionsResult instead of here.
                if (checkCameraPermission()) {
                    launchCamera();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creator);
        // Views are looked up before the listeners and panels that use them are set up; every
        // toolbar button below sends its clicks to onClick.
        AdsHelper.loadBanner((AdView) findViewById(R.id.adView));
        containerLayout = (FrameLayout) findViewById(R.id.flcontainer);
        animView = (ImageView) findViewById(R.id.iv_anim);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        waterImage = (ImageView) findViewById(R.id.imageview_water);
        (findViewById(R.id.btn_bg)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_bg_texture)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_gradiant)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_bg_clr)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_gallary)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_gallery)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_camera)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_waterpaint)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_water_texture)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_watercolor)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_waterscale)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_waterrotate)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_wateropacity)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_text)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_magic_brush)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_frame)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_symbole)).setOnClickListener(CreatorActivity.this);
        (findViewById(R.id.btn_add_watermark)).setOnClickListener(CreatorActivity.this);
        findViewById(R.id.ivbtn_back).setOnClickListener(new CreatorBackListener(this));
        findViewById(R.id.ivbtn_done).setOnClickListener(new ProcessClickListener(this));

        // Camera output goes to external storage when it is mounted, and to the app's private
        // files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempImageFile = new File(Environment.getExternalStorageDirectory(), "temp_img.jpg");
        } else {
            tempImageFile = new File(getFilesDir(), "temp_img.jpg");
        }
        // Sizes the middle area to the full screen width, with a height 12dp less, and centres a
        // square container 24dp smaller than the screen width. On a 1080 px screen where 12dp is
        // 36 px, that gives 1080x1044 and 1008x1008.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(12));
        findViewById(R.id.flmiddle).setLayoutParams(params);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(24), DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(24));
        containerParams.gravity = Gravity.CENTER;
        findViewById(R.id.flcontainer).setLayoutParams(containerParams);
        mainLayout = (FrameLayout) findViewById(R.id.rl_main);
        horizontalList = (HorizontalListView) findViewById(R.id.hlvSimpleList);
        imageListAdapter = new PixelListAdapter(this);
        stickerCanvas = (MyStickerCanvasView) findViewById(R.id.surface_view);
        // The canvas is initialised before this activity is registered as its callback, and it is
        // made visible.
        stickerCanvas.initView();
        stickerCanvas.setStickerCallBack(this);
        stickerCanvas.setVisibility(View.VISIBLE);
        setStickerListener(this);
        LayoutHandler.init(this);
        // stickerView must be assigned before setupBrushPanel, which sets its brush, colour, size
        // and opacity.
        stickerView = (StickerView)findViewById(R.id.sticker_view);
        stickerView.setLooked(false);
        setupBrushPanel();

        watermarkText = (TextView) findViewById(R.id.tv_watermark);
        // Kept for the watermark keys written by other screens; watermark is 1 when enabled, and
        // watermarkpos, wmstring, wmstringcolor, wmstringfont, shadow, dx, dy and shadowcolor fall
        // back to the defaults given here.
        prefs = getSharedPreferences(AppPrefs.prefName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        boolean status = prefs.getInt("watermark", 0) == 1;
        if (status) {
            setWatermarkPosition(prefs.getInt("watermarkpos", 3));
            watermarkText.setVisibility(View.VISIBLE);
            watermarkText.setText(prefs.getString("wmstring", "Water Mark"));
            watermarkText.setTextColor(prefs.getInt("wmstringcolor", Color.BLACK));
            watermarkText.setTypeface(Typeface.createFromAsset(getAssets(), prefs.getString("wmstringfont", "text_fonts/Adventure.otf")));
            status = prefs.getInt("shadow", 0) == 1;
            // With shadow off, no shadow layer is set here, because the view has just been
            // created.
            if (status) {
                watermarkText.setShadowLayer(1.5f, prefs.getInt("dx", 5), prefs.getInt("dy", 5), prefs.getInt("shadowcolor", Color.BLACK));
            }
        } else {
            watermarkText.setVisibility(View.GONE);
        }
        // Replaces the NoOpClickListener that setupBrushPanel put on the same button.
        findViewById(R.id.currentColorButton).setOnClickListener(new ActionClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Gives the overlay a chance to clear its contents before the activity is destroyed.
        if (activeOverlay != null) {
            activeOverlay.clearAll();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 201: {
                // 201 matches the request in checkCameraPermission. An empty grantResults, which
                // happens when the request is interrupted, counts as a denial and shows a toast.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    launchCamera();
                } else {
                    Toast.makeText(CreatorActivity.this, "Premission not granted", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }
}

/*
 * Editor for the watermark: the user types the text, picks a font from the assets text_fonts
 * folder, a text colour, a shadow with its colour and x and y offsets, and one of four corner
 * positions, all previewed on a TextView. onCreate loads each setting from shared preferences with
 * the same fallbacks ResetDialogListener writes, then wires listeners that update the fields and
 * the preview. The done button writes every setting back with watermark set to 1, commits, returns
 * RESULT_OK and finishes, while back leaves without saving. The font and shadow buttons switch
 * between two tool panels.
 */
package security.calligraphy.calligraphyname;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import security.calligraphy.calligraphyname.adapter.FontAdapter;
import security.calligraphy.calligraphyname.utils.AdsHelper;
import security.calligraphy.calligraphyname.utils.AppPrefs;
import security.calligraphy.calligraphyname.view.ColorPickerSeekBar;

public class WatermarkActivity extends AppCompatActivity implements View.OnClickListener {
    ImageButton fontButton;
    RecyclerView fontList;
    ColorPickerSeekBar fontColorBar;
    /**
     * Asset-relative font path such as text_fonts/Adventure.otf, loaded from and saved to
     * wmstringfont.
     */
    String fontPath;
    ColorPickerSeekBar shadowColorBar;
    ImageButton shadowButton;
    /**
     * Set each time showPositionDialog runs.
     */
    AlertDialog positionDialog = null;
    TextView previewText;
    EditText textInput;
    SeekBar xSeekBar, ySeekBar;
    SwitchCompat shadowSwitch;
    /**
     * Created once in onCreate and reused by the done button; edits are only stored when commit
     * runs.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    /**
     * Index into the four position labels: 0 Left-Top, 1 Right-Top, 2 Left-Bottom, 3 Right-Bottom;
     * onCreate replaces it with the stored value, or 3 when none is stored.
     */
    int watermarkPosition = 0;
    int shadowColor = Color.BLACK;
    /**
     * Only the value 1 turns the preview shadow on in onCreate; any other value means off.
     */
    int shadowEnabled = 0;
    int textColor = Color.BLACK;

    /**
     * Shadow offsets in pixels; the seek bars show each as offset + 5, e.g. an offset of 5 shows
     * as 10 and -5 as 0.
     */
    int shadowDx = 5, shadowDy = 5;

    /**
     * Returns the file names in the given asset folder as a mutable list, or null when the listing
     * is null.
     */
    private ArrayList<String> listFonts(String folder) throws IOException {
        ArrayList<String> fonts = null;
        String[] files = getAssets().list(folder);
        if (files != null) {
            fonts = new ArrayList(Arrays.asList(files));
        }
        return fonts;
    }

    /**
     * Fills a single-column grid with the file names in assets text_fonts; an IOException from
     * listing is logged and setFonts is then never called.
     */
    private void setupFontList() {
        this.fontList = (RecyclerView) findViewById(R.id.recyclerview);
        this.fontList.setLayoutManager(new GridLayoutManager(this, 1));
        FontAdapter fontAdapter = new FontAdapter(this);
        this.fontList.setAdapter(fontAdapter);
        try {
            ArrayList fonts = listFonts("text_fonts");
            if (fonts != null) {
                fontAdapter.setFonts(fonts);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The current watermarkPosition is shown pre-checked, and ChoiceDialogListener handles the
     * pick.
     */
    public void showPositionDialog() {
        CharSequence[] strings = new CharSequence[]{"Left-Top", "Right-Top", "Left-Bottom", "Right-Bottom"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Watermark position to photo");
        builder.setSingleChoiceItems(strings, this.watermarkPosition, new ChoiceDialogListener(this));
        this.positionDialog = builder.create();
        this.positionDialog.show();
    }

    /**
     * Takes a bare file name and adds the text_fonts/ prefix, e.g. Adventure.otf becomes
     * text_fonts/Adventure.otf; createFromAsset throws if that asset does not exist.
     */
    public void applyFont(String fontName) {
        this.fontPath = "text_fonts/" + fontName;
        this.previewText.setTypeface(Typeface.createFromAsset(getAssets(), this.fontPath));
    }

    /**
     * Leaving by back saves nothing and sets no result.
     */
    public void onBackPressed() {
        AdsHelper.showInterstitial();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The two panels exclude each other: font shows the list and the text colour bar,
            // shadow shows its colour bar, both offset bars and the switch, and the two button
            // images swap between pressed and unpressed.
            case R.id.btn_font:
                this.fontList.setVisibility(View.VISIBLE);
                this.fontColorBar.setVisibility(View.VISIBLE);
                this.shadowColorBar.setVisibility(View.GONE);
                this.xSeekBar.setVisibility(View.GONE);
                this.ySeekBar.setVisibility(View.GONE);
                this.shadowSwitch.setVisibility(View.GONE);
                this.fontButton.setImageResource(R.drawable.ic_font_unpress);
                this.shadowButton.setImageResource(R.drawable.ic_shadow_press);
                return;

            case R.id.btn_shadow:
                this.fontList.setVisibility(View.GONE);
                this.fontColorBar.setVisibility(View.GONE);
                this.shadowColorBar.setVisibility(View.VISIBLE);
                this.xSeekBar.setVisibility(View.VISIBLE);
                this.ySeekBar.setVisibility(View.VISIBLE);
                this.shadowSwitch.setVisibility(View.VISIBLE);
                this.fontButton.setImageResource(R.drawable.ic_font_press);
                this.shadowButton.setImageResource(R.drawable.ic_shadow_unpress);
                return;

            case R.id.ivbtn_back:
                onBackPressed();
                return;

            case R.id.ivbtn_done:
                // A value of 1 marks the watermark as on; ResetDialogListener sets it back to 0.
                this.prefsEditor.putInt("watermark", 1);
                this.prefsEditor.putInt("shadow", this.shadowEnabled);
                this.prefsEditor.putInt("shadowcolor", this.shadowColor);
                this.prefsEditor.putInt("dx", this.shadowDx);
                this.prefsEditor.putInt("dy", this.shadowDy);
                this.prefsEditor.putInt("wmstringcolor", this.textColor);
                this.prefsEditor.putString("wmstringfont", this.fontPath);
                // The text is taken from the preview, not the input field, so the stored string is
                // what the preview shows right now.
                this.prefsEditor.putString("wmstring", "" + this.previewText.getText());
                this.prefsEditor.putInt("watermarkpos", this.watermarkPosition);
                // commit stores the values synchronously before RESULT_OK is set, so the caller
                // can read them as soon as it gets the result.
                this.prefsEditor.commit();
                setResult(RESULT_OK);
                AdsHelper.showInterstitial();
                finish();
                return;

            case R.id.tv_wposition:
                showPositionDialog();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watermark);
        AdsHelper.loadInterstitial(this);
        this.prefs = getSharedPreferences(AppPrefs.prefName, MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.previewText = (TextView) findViewById(R.id.tv_preview);
        this.textInput = (EditText) findViewById(R.id.edittext);
        this.previewText.setText(this.prefs.getString("wmstring", "Water Mark"));
        this.textColor = this.prefs.getInt("wmstringcolor", Color.BLACK);
        this.previewText.setTextColor(this.textColor);
        this.fontPath = this.prefs.getString("wmstringfont", "text_fonts/Adventure.otf");
        // A stored font path that is not in assets makes createFromAsset throw here.
        this.previewText.setTypeface(Typeface.createFromAsset(getAssets(), this.fontPath));
        this.shadowDx = this.prefs.getInt("dx", 5);
        this.shadowDy = this.prefs.getInt("dy", 5);
        this.shadowColor = this.prefs.getInt("shadowcolor", Color.BLACK);
        this.shadowSwitch = (SwitchCompat) findViewById(R.id.switch_shadow);
        this.shadowEnabled = this.prefs.getInt("shadow", 0);
        if (this.shadowEnabled == 1) {
            // The shadow radius is a fixed 1.5f; in the off branch a zero radius removes the
            // shadow layer.
            this.previewText.setShadowLayer(1.5f, this.shadowDx, this.shadowDy, this.shadowColor);
            this.shadowSwitch.setChecked(true);
        } else {
            this.shadowSwitch.setChecked(false);
            this.previewText.setShadowLayer(0.0f, 0.0f, 0.0f, this.textColor);
        }
        this.watermarkPosition = this.prefs.getInt("watermarkpos", 3);
        // Listeners are attached only after the stored values are applied, so the setChecked calls
        // above do not fire ShadowSwitchListener.
        this.shadowSwitch.setOnCheckedChangeListener(new ShadowSwitchListener(this));
        this.textInput.addTextChangedListener(new PreviewTextWatcher(this));
        setupFontList();
        this.shadowColorBar = (ColorPickerSeekBar) findViewById(R.id.colorpicker);
        this.shadowColorBar.setOnColorSeekbarChangeListener(new ShadowColorListener(this));
        this.fontColorBar = (ColorPickerSeekBar) findViewById(R.id.colorpickerfont);
        this.fontColorBar.setOnColorSeekbarChangeListener(new TextColorListener(this));
        this.xSeekBar = (SeekBar) findViewById(R.id.seekbar_x);
        this.ySeekBar = (SeekBar) findViewById(R.id.seekbar_y);
        this.xSeekBar.setProgress(this.shadowDx + 5);
        // The offset listeners are attached after these setProgress calls, so restoring the bars
        // reaches none of them.
        this.ySeekBar.setProgress(this.shadowDy + 5);
        this.xSeekBar.setOnSeekBarChangeListener(new ShadowOffsetXListener(this));
        this.ySeekBar.setOnSeekBarChangeListener(new ShadowOffsetYListener(this));
        // The font and shadow buttons, the position label and the done and back buttons all go to
        // onClick by view id.
        this.fontButton = (ImageButton) findViewById(R.id.btn_font);
        this.fontButton.setOnClickListener(this);
        this.shadowButton = (ImageButton) findViewById(R.id.btn_shadow);
        this.shadowButton.setOnClickListener(this);
        findViewById(R.id.tv_wposition).setOnClickListener(this);
        findViewById(R.id.ivbtn_done).setOnClickListener(this);
        findViewById(R.id.ivbtn_back).setOnClickListener(this);
    }
}

/*
 * Builds an ordered catalogue of fonts shipped as app assets. The constructor calls loadFonts,
 * which appends one FontItem per font; each item gets a display name, a path under text_fonts and
 * the asset source set by createFontItem. Callers reach entries only by position through
 * getFontItem and getFontCount, so the insertion order in loadFonts fixes what each index means.
 */
package com.evlalor.myview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FontList {

    private Context context;

    /**
     * Filled in insertion order, so index 0 is the Default entry.
     */
    List<FontItem> fontItems = new ArrayList<FontItem>();

    /**
     * The list is complete when the constructor returns. Calling loadFonts again appends the whole
     * set a second time, which duplicates every name and doubles getFontCount.
     */
    public FontList() {
        loadFonts();
    }


    /**
     * The index must lie in 0 to getFontCount() - 1; any other value makes the ArrayList throw
     * IndexOutOfBoundsException.
     */
    public FontItem getFontItem(int index) {
        return this.fontItems.get(index);
    }

    /**
     * Every item is marked as an asset font. That is the only source for which
     * FontItem.loadTypeface tries to build a Typeface, reading the path relative to the assets
     * root.
     */
    protected FontItem createFontItem(String fontName, String fontPath) {
        FontItem fontItem = new FontItem();
        fontItem.setContext(this.context);
        fontItem.setName(fontName);
        fontItem.setFontPath(fontPath);
        fontItem.setFontSource(LocationType.ASSERT);
        return fontItem;
    }

    /**
     * Appends and does not replace. It only creates items and opens no font file; files are read
     * later, in FontItem.loadTypeface.
     */
    public void loadFonts() {
        // The Default entry has an empty path, and FontItem.loadTypeface checks this name before
        // it would read the path.
        this.fontItems.add(createFontItem("Default", ""));
        // Paths are looked up in the APK assets, where names are case-sensitive. Mixed extensions
        // such as .TTF and .otf must match the files exactly.
        this.fontItems
                .add(createFontItem("Filxgirl", "text_fonts/Filxgirl.TTF"));
        this.fontItems
                .add(createFontItem("Sail-Regular", "text_fonts/Sail-Regular.otf"));
        this.fontItems
                .add(createFontItem("danielbd", "text_fonts/danielbd.ttf"));
        this.fontItems
                .add(createFontItem("PUSAB", "text_fonts/PUSAB.otf"));
        this.fontItems
                .add(createFontItem("Adventure", "text_fonts/Adventure.otf"));
        this.fontItems
                .add(createFontItem("Budmojiggler", "text_fonts/budmojiggler.ttf"));
        this.fontItems
                .add(createFontItem("daddysgirl", "text_fonts/daddysgirl.ttf"));
        this.fontItems
                .add(createFontItem("MyBigHeartDemo", "text_fonts/MyBigHeartDemo.ttf"));
        this.fontItems
                .add(createFontItem("PineappleDemo", "text_fonts/PineappleDemo.ttf"));
        this.fontItems
                .add(createFontItem("Walter", "text_fonts/Walter.ttf"));
        this.fontItems
                .add(createFontItem("SEASRN", "text_fonts/SEASRN.ttf"));
        this.fontItems
                .add(createFontItem("Blackout", "text_fonts/Blackout.ttf"));
        this.fontItems
                .add(createFontItem("GeosansLight", "text_fonts/GeosansLight.ttf"));
        this.fontItems
                .add(createFontItem("Intro", "text_fonts/Intro.otf"));
        this.fontItems
                .add(createFontItem("JennaSue", "text_fonts/JennaSue.ttf"));
        this.fontItems
                .add(createFontItem("Langdon", "text_fonts/Langdon.otf"));
        this.fontItems
                .add(createFontItem("NuptialScriptLTStd", "text_fonts/NuptialScriptLTStd.otf"));
        this.fontItems
                .add(createFontItem("Bubble", "text_fonts/bubble.ttf"));
        this.fontItems
                .add(createFontItem("LOVERBOY", "text_fonts/LOVERBOY.TTF"));
        this.fontItems
                .add(createFontItem("BILLD", "text_fonts/BILLD.TTF"));
        this.fontItems
                .add(createFontItem("Denne_Shuffle", "text_fonts/Denne_Shuffle.ttf"));
        this.fontItems
                .add(createFontItem("Fonarto_XT", "text_fonts/Fonarto_XT.otf"));
        this.fontItems
                .add(createFontItem("MidnightConstellations", "text_fonts/MidnightConstellations.ttf"));
        this.fontItems
                .add(createFontItem("OhMyGodStars", "text_fonts/OhMyGodStars.ttf"));
        this.fontItems
                .add(createFontItem("Too_Freakin_Cute_Demo", "text_fonts/Too_Freakin_Cute_Demo.ttf"));

        // The generic entries from here on follow the same pattern. Inserting or removing any
        // entry shifts the index of every entry after it, so any position a caller has kept would
        // then point at a different font.
        this.fontItems
                .add(createFontItem("Fnt0", "text_fonts/fnt0.ttf"));
        this.fontItems
                .add(createFontItem("Fnt1", "text_fonts/fnt1.ttf"));
        this.fontItems
                .add(createFontItem("Fnt3", "text_fonts/fnt3.ttf"));
        this.fontItems
                .add(createFontItem("Fnt4", "text_fonts/fnt4.ttf"));
        this.fontItems
                .add(createFontItem("Fnt5", "text_fonts/fnt5.ttf"));
        this.fontItems
                .add(createFontItem("Fnt6", "text_fonts/fnt6.ttf"));
        this.fontItems
                .add(createFontItem("Fnt7", "text_fonts/fnt7.ttf"));
        this.fontItems
                .add(createFontItem("Fnt92", "text_fonts/fnt92.ttf"));
        this.fontItems
                .add(createFontItem("Fnt93", "text_fonts/fnt93.ttf"));
        this.fontItems
                .add(createFontItem("Fnt94", "text_fonts/fnt94.ttf"));
        this.fontItems
                .add(createFontItem("Fnt95", "text_fonts/fnt95.ttf"));
        this.fontItems
                .add(createFontItem("Fnt96", "text_fonts/fnt96.ttf"));
        this.fontItems
                .add(createFontItem("Fnt97", "text_fonts/fnt97.otf"));
        this.fontItems
                .add(createFontItem("Fnt98", "text_fonts/fnt98.ttf"));
        this.fontItems
                .add(createFontItem("Fnt99", "text_fonts/fnt99.ttf"));
        this.fontItems
                .add(createFontItem("Fnt992", "text_fonts/fnt992.ttf"));
        this.fontItems
                .add(createFontItem("Fnt993", "text_fonts/fnt993.ttf"));
        this.fontItems
                .add(createFontItem("Fnt995", "text_fonts/fnt995.ttf"));
        this.fontItems
                .add(createFontItem("Fnt996", "text_fonts/fnt996.ttf"));
        this.fontItems
                .add(createFontItem("Fnt997", "text_fonts/fnt997.ttf"));
        this.fontItems
                .add(createFontItem("Fnt998", "text_fonts/fnt998.ttf"));
        this.fontItems
                .add(createFontItem("Fnt9991", "text_fonts/fnt9991.ttf"));
        this.fontItems
                .add(createFontItem("Fnt9992", "text_fonts/fnt9992.ttf"));
        this.fontItems
                .add(createFontItem("Fnt9993", "text_fonts/fnt9993.ttf"));
        this.fontItems
                .add(createFontItem("Fnt9994", "text_fonts/fnt9994.ttf"));
        this.fontItems
                .add(createFontItem("Fnt9995", "text_fonts/fnt9995.ttf"));
        this.fontItems
                .add(createFontItem("Fnt9996", "text_fonts/fnt9996.ttf"));
        this.fontItems
                .add(createFontItem("Fnt9997", "text_fonts/fnt9997.ttf"));
        this.fontItems
                .add(createFontItem("Fnt9998", "text_fonts/fnt9998.ttf"));
        this.fontItems
                .add(createFontItem("Fnt9999", "text_fonts/fnt9999.ttf"));
        this.fontItems
                .add(createFontItem("Fnt99991", "text_fonts/fnt99991.ttf"));
        this.fontItems
                .add(createFontItem("Fnt99992", "text_fonts/fnt99992.ttf"));
        this.fontItems
                .add(createFontItem("Fnt99993", "text_fonts/fnt99993.ttf"));
        this.fontItems
                .add(createFontItem("Fnt99994", "text_fonts/fnt99994.ttf"));
        this.fontItems
                .add(createFontItem("Fnt99995", "text_fonts/fnt99995.ttf"));
        this.fontItems
                .add(createFontItem("Fnt99997", "text_fonts/fnt99997.ttf"));

    }

    /**
     * Counts entries as they stand, including any duplicates from repeated loadFonts calls.
     */
    public int getFontCount() {
        return this.fontItems.size();
    }
}

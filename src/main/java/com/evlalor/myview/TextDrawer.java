/*
 * Holds one piece of styled text with its paints and cached layout, and draws it onto a canvas.
 * Geometry setters (text, size, typeface, alignment, spacing, elements, setTextAlign, and
 * setTexture with a bitmap) call updateLayout. updateLayout recomputes the line strings, the
 * aligned per-character rects, the overall text bounds and the raw glyph bounds, then asks the
 * element collection to update its bounds; the getters hand out those cached arrays. Colour,
 * shadow, stroke colour, alpha and the background fields only change the paints or stored values
 * and trigger no re-layout. draw paints the element collection first when showDecorations is on,
 * then delegates to the TextDecorationDrawer.
 */
package com.evlalor.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import security.calligraphy.calligraphyname.R;

/**
 * 绘制文字
 */
@SuppressLint("NewApi")
public class TextDrawer {
	private Typeface typeface; //字体
	private TextAlign align;   //对齐方式
	private ShadowPosition shadowPosition;     // 阴影方向
	private BorderStyle borderStyle;   //边框线型
	
	private String text;     //文本内容
	/**
	 * Lines from splitTextLines, keeping trailing empty lines; they are always split on newlines,
	 * whatever noLineSplit says.
	 */
	private String[] textLines; //拆分成的多行内容
	
	private Paint paint;
	private int color; //文字填充色
	private Bitmap texture;
	
	/**
	 * Set by measureTextBounds and always anchored at 0,0, so only its width and height carry
	 * information.
	 */
	private Rect textBounds;    //文本的矩形区域
	/**
	 * Per-character rects from layoutCharRects, already stacked by line and shifted for the
	 * alignment.
	 */
	private Rect []lineRects;
	/**
	 * Raw glyph bounds from layoutRectsUnaligned, each relative to its own glyph origin rather
	 * than placed in the text.
	 */
	private Rect []charRects;
	
	/**
	 * When true, newlines are not line breaks for layout and the text is measured as one line; the
	 * constructor clears it for a non-negative viewAlign.
	 */
	private boolean noLineSplit;
	private boolean multiLineLayout;
	private boolean multiLine;
	
	private Context context;
	private TextDecorationDrawer drawer;
	
	private TextPaint strokePaint; //绘制描边
	private int strokeWidth; //文字描边宽度
	
	private int typefaceIndex;
	
	private int offsetX;
	private int offsetY;
	
	private int lineSpacing; //行距
	private int charSpacing; //字距
	
	private ElementCollection elementCollection; //文字元素集合
	
	private int shadowRadius; //阴影半径
	private int shadowDx;
	private int shadowDy;
	
	private int outlineWidth; 
	private int outlineOffset;
	
	private boolean enabled;
	
	/**
	 * Stored by setAlpha and returned by getAlphaValue only; the paint's own alpha is separate,
	 * and that is what getAlpha reports.
	 */
	private int alpha;
	private int spare;
	
	private boolean bordered;
	
	private int charIndex;
	private int selectedIndex;
	private int selectedLine;
	
	private boolean outlineEnabled;
	
	private int textColorIndex = 0; // ColorPalette index; 0 is white, the default colour
	private int bgColorIndex = -1; // -1: no background; from ColorPalette.COLOR_COUNT on, a texture
	private int bgAlpha = 128;
	private int bgColor;
	private Bitmap bgTexture;
	private boolean newText; // the text is still the placeholder of a new sticker
	private boolean showDecorations; // draw the element collection
	private int layoutFlags;
	
	public TextDrawer(Context context, String text) {
		// 2 is non-negative, so this constructor lets newlines split the text into lines.
		this(context, text, 2);
	}
	
	public TextDrawer(Context context, String text, int viewAlign) {
		align = TextAlign.LEFT;
		// shadowPosition starts as RIGHT_BOTTOM, but this constructor sets no shadow layer on the
		// paint; only setShadowPosition applies one.
		shadowPosition = ShadowPosition.RIGHT_BOTTOM;
		borderStyle = BorderStyle.NONE;
		this.text = "";
		paint = new Paint();
		color = Color.WHITE;
		texture = null;
		textBounds = new Rect();
		noLineSplit = true;
		multiLineLayout = false;
		multiLine = false;
		enabled = false;
		spare = 0;
		strokePaint = new TextPaint();
		offsetX = 0;
		offsetY = 0;
		lineSpacing = 0;
		charSpacing = 0;
		outlineWidth = 0;
		outlineOffset = 0;
		alpha = 0;
		bordered = false;
		charIndex = -1;
		selectedIndex = -1;
		selectedLine = -1;
		outlineEnabled = true;
		this.context = context;
		this.text = text;
		paint.setAntiAlias(true);
		paint.setDither(true);
		typeface = Typeface.DEFAULT;
		paint.setColor(Color.WHITE);
		paint.setTypeface(typeface);
		if(viewAlign >= 0)
			noLineSplit = false;
		// Resource dimensions come back in pixels and are truncated to int.
		Resources r = context.getResources();
		strokeWidth = (int)r.getDimension(R.dimen.side_traces_width);
		strokePaint.setFakeBoldText(true);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStrokeWidth(strokeWidth);
		// Both helpers must exist before updateLayout below, which ends by calling
		// elementCollection.updateBounds.
		drawer = new TextDecorationDrawer(this);
		elementCollection = new ElementCollection(this);
		shadowRadius = (int)r.getDimension(R.dimen.shadow_radius);
		shadowDx = (int)r.getDimension(R.dimen.shadow_dx);
		shadowDy = (int)r.getDimension(R.dimen.shadow_dy);
		updateLayout();
	}

	/**
	 * Builds the positioned character rects. With a newline and splitting allowed, each line's
	 * rects from charRectsForLine are pushed down by a running top that grows by font spacing plus
	 * lineSpacing per line. RIGHT or CENTER also shift a line right by the widest line's width
	 * minus its own, or half of that. Otherwise the whole text is laid out as one line. Lines come
	 * from text.split, so trailing empty lines get no rects, while empty inner lines add no rects
	 * but still advance top.
	 */
	private Rect[] layoutCharRects(){
		int i;
		int top;
		ArrayList<Rect> rectlist;
		rectlist = new ArrayList<Rect>();
		if(text.contains("\n") && !noLineSplit){
			String []strs;
			Rect[][] rects;
			strs = text.split("\n");
			Rect []rectarr;
			top = 0;
			if(align == TextAlign.LEFT){
				rects = new Rect[strs.length][];
				for(i=0; i<strs.length; ++i){
					rects[i] = charRectsForLine(strs[i]);
				}
				int length = rects.length;
				for(i = 0; i < length; ++i){
					rectarr = rects[i];
					for(Rect rect:rectarr){
						// 按行下移
						rect.top = rect.top + top;
						rect.bottom = rect.bottom + top;
						rectlist.add(rect);
					}
					// Example: font spacing 40 and lineSpacing 10 put the lines' tops at 0, 50 and
					// 100.
					top = top + ((int)paint.getFontSpacing()) + getLineSpacing();
				}
			}else if(align == TextAlign.RIGHT){
				rects = new Rect[strs.length][];
				int[] line_width = new int[strs.length];
				int index = 0;
				int max_width = 0;
				int text_width;
				int left_space;
				int right;
				 for (String str : strs) { //计算最宽行
					 Rect rect = new Rect();
					 paint.getTextBounds(str, 0, str.length(), rect);
					 text_width = rect.right - rect.left;
					 int char_gap = getCharSpacing();
					 // Width estimate used for alignment: for abc with bounds width 60 and char
					 // spacing 5 this gives 60 + 15 - 1 = 74.
					 text_width = text_width + (str.length()*char_gap -1);
					 line_width[index] = text_width;
					 if(max_width < text_width){
						 max_width = text_width;
					 }
					 ++index;
				 }
				for(i=0; i<strs.length; ++i){
					rects[i] = charRectsForLine(strs[i]);
				}
				 int j=0;
				 for(Rect[] line_rects : rects){
					 // Right alignment: with lines measured 100 and 74, the shorter one shifts
					 // right by 26 so the right edges line up.
					 left_space = max_width - line_width[j];
					 for(Rect rect : line_rects){
						 right = rect.right + left_space;
						 rect.left = rect.left + left_space;
						 rect.right = right;
						 rect.top += top;
						 rect.bottom += top;
						 rectlist.add(rect);
					 }
					top = top + ((int)paint.getFontSpacing()) + getLineSpacing();
					++j;
				 }
			}else if(align == TextAlign.CENTER){
				rects = new Rect[strs.length][];
				int[] line_width = new int[strs.length];
				int index = 0;
				int max_width = 0;
				int text_width;
				int left_space;
				int right;
				 for (String str : strs) { //计算最宽行
					 Rect rect = new Rect();
					 paint.getTextBounds(str, 0, str.length(), rect);
					 text_width = rect.right - rect.left;
					 int char_gap = getCharSpacing();
					 text_width = text_width + (str.length()*char_gap -1);
					 line_width[index] = text_width;
					 if(max_width < text_width){
						 max_width = text_width;
					 }
					 ++index;
				 }
				for(i=0; i<strs.length; ++i){
					rects[i] = charRectsForLine(strs[i]);
				}
				 int j=0;
				 for(Rect[] line_rects : rects){
					 left_space = max_width - line_width[j];
					 // Centring halves the gap with integer division: widths 100 and 61 give a
					 // shift of 19.
					 left_space = left_space /2;
					 for(Rect rect : line_rects){
						 right = rect.right + left_space;
						 rect.left = rect.left + left_space;
						 rect.right = right;
						 rect.top += top;
						 rect.bottom += top;
						 rectlist.add(rect);
					 }
					top = top + ((int)paint.getFontSpacing()) + getLineSpacing();
					++j;
				 }
			}
		}else{
			// Also reached when noLineSplit is true, so a newline character then gets its own rect
			// inside the single line.
			Rect[] charRects = charRectsForLine(text);
			for(Rect rect:charRects){
				rectlist.add(rect);
			}
		}
		Rect[] ret = new Rect[rectlist.size()];
		return rectlist.toArray(ret);
	}

	/**
	 * Example: a followed by two newlines splits to just a, two trailing newlines are counted, and
	 * the copy gives a, null, null, which the loop turns into a and two empty strings.
	 */
	private String[] splitTextLines() {
		String[] strs = getText().split("\n");
		// split 会丢掉末尾的空行，按结尾换行符的个数补回空行
		char[] textChars = getText().toCharArray();
		int n = textChars.length;
		int num = 0;
		while (n-1 >= 0 && textChars[n-1] == '\n') {
			num++;
			n--;
		}
		strs = Arrays.copyOf(strs, strs.length + num);
		for(int i=0; i<strs.length; ++i)
			if(strs[i] == null)
				strs[i] = "";
		return strs;
	}
	
	/**
	 * Computes the text's size at 0,0. Split text takes the widest line (glyph bounds plus
	 * charSpacing between each pair of characters) and a height of font spacing plus lineSpacing
	 * per line. Unsplit text uses the tight glyph bounds of the whole string, so its height
	 * ignores line spacing. It also records multiLineLayout.
	 */
	private Rect measureTextBounds() {
		Rect r = new Rect();
		int height;

		if (text.contains("\n") && !noLineSplit) {
			multiLineLayout = true;
			// Reads textLines, so splitTextLines must already have run in this layout pass;
			// trailing empty lines count toward the height.
			String[] strs = getTextLines();
			int width = 0;
			height = 0;
			for (String str : strs) {
				Rect rect = new Rect();
				paint.getTextBounds(str, 0, str.length(), rect);
				int text_width = rect.right - rect.left;
				int char_gap = getCharSpacing();
				// Spacing sits only between characters: 4 characters at spacing 5 add 15.
				text_width = text_width + char_gap*(str.length()-1);
				if (width < text_width)
					width = text_width;
				// Example: three lines at font spacing 40 and lineSpacing 10 give height 150; the
				// int cast after each addition drops the fraction line by line.
				height = (int) (height + (paint.getFontSpacing() + getLineSpacing()));
			}
			r.set(0, 0, width, height);
		} else {
			multiLineLayout = false;
			Rect rect = new Rect();
			paint.getTextBounds(text, 0, text.length(), rect);
			height = rect.height();
			int text_width = rect.right - rect.left;
			int char_gap = getCharSpacing();
			text_width = text_width + char_gap*(text.length() - 1);
			r.set(0, 0, text_width, height);
		}
		return r;
	}
	

	/**
	 * Collects raw glyph bounds for every character, one line after another with no offsets; split
	 * lines lose their newline characters, unsplit text keeps them.
	 */
	private Rect[] layoutRectsUnaligned() {
		List<Rect> arrayList = new ArrayList<Rect>();
		if (text.contains("\n") && !noLineSplit) {
			String[] splitText = text.split("\n");
			for (String line : splitText) {
				Rect[] measureChars = measureChars(line); //计算每个字符的大小
				for (Rect charRect : measureChars) {
					arrayList.add(charRect);
				}
			}
		} else {
			Rect[] measureChars = measureChars(text);
			for (Rect charRect : measureChars) {
				arrayList.add(charRect);
			}
		}
		Rect[] rects = new Rect[arrayList.size()];
		return arrayList.toArray(rects);
	}

	/**
	 * Places each character of one line. The origin comes from the bounds of the whole text, not
	 * this line, so every line shares one x start and baseline. Character j+1 starts at the width
	 * of the first j+2 characters minus the width of character j+1, which keeps the font's own
	 * spacing between neighbours. Char spacing is then added cumulatively.
	 */
	private Rect[] charRectsForLine(String line) {
        Rect r = new Rect();
        Rect bounds = new Rect();
        getPaint().getTextBounds(getText(), 0, getText().length(), bounds);
        float originX = -bounds.left;
        float originY = -bounds.top;
        Paint linePaint = getPaint();
        char[] chars = line.toCharArray();
        Rect[] rects = new Rect[chars.length];
        int m = (int) originX; //初始字符位移
        for (int j = 0; j < chars.length; j++) {
            linePaint.getTextBounds(chars[j] + "", 0, 1, r);
            rects[j] = new Rect(m + r.left, (int) originY + r.top, m + r.left + r.width(), (int) originY + r.bottom);
            if ((j + 1) < chars.length) {
            	m = ((int) originX) + (int) getPaint().measureText(line, 0, j + 2)
            		- (int) getPaint().measureText(line, j + 1, j + 2);
            }
        }
        int offset = 0;
        for (Rect rect : rects)
        {
          rect.left += offset;
          rect.right += offset;
          // Character k moves right by k times charSpacing: with spacing 5 the third character
          // moves 10.
          offset += getCharSpacing(); //逐字累加字距
        }
        return rects;
	}

	
	/**
	 * Each character is measured alone, so every rect is relative to that character's own origin.
	 */
	private Rect[] measureChars(String text) {
		List<Rect> arrayList = new ArrayList<Rect>();
		for (char ch : text.toCharArray()) {
			Rect bounds = new Rect();
			paint.getTextBounds(ch + "", 0, 1, bounds);
			arrayList.add(bounds);
		}
		Rect[] rects = new Rect[arrayList.size()];
		return arrayList.toArray(rects);
	}
	
	public int getSelectedLine() {
		return selectedLine;
	}

	/**
	 * Both paints get the size so the stroke outline matches the filled glyphs.
	 */
	public void setTextSize(float size) {
		paint.setTextSize(size);
		strokePaint.setTextSize(size);
		updateLayout();
	}

	
	
	public float getTextSize() {
		return paint.getTextSize();
	}
	
	
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	

	/**
	 * Takes ownership: the previous texture is recycled before the new one is stored. The shader
	 * is cleared first, so null leaves a plain colour fill and skips re-layout. A bitmap is tiled
	 * with MIRROR in both directions across the glyphs.
	 */
	public void setTexture(Bitmap bitmap) {
		paint.setShader(null);
		if (texture != null) {
			texture.recycle();
			texture = null;
		}
		texture = bitmap;
		if (texture != null) {
			paint.setShader(new BitmapShader(texture, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR)); // 绘制文字填充质感图案
			updateLayout();
		}
	}

	
	public void draw(Canvas canvas, int drawWidth, int drawHeight) { //绘制整个文字
		// Decorations are drawn before the text so the text lands on top.
		if (showDecorations)
			elementCollection.drawElements(canvas, drawWidth, drawHeight);

		drawer.draw(canvas, drawWidth, drawHeight);

	}
	

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		paint.setTypeface(this.typeface);
		strokePaint.setTypeface(this.typeface);
		updateLayout();
	}
	

	public void addElements(TextAreaElement area, TextLabelElement label, BottomElement bottom, TextTailElement tail, BottomAnchoredElement anchor) {
		elementCollection.addElements(area, label, bottom, tail, anchor);
		updateLayout();
	}
	
	
	/**
	 * @param position 为 NONE 时不绘制阴影
	 */
	public void setShadowPosition(ShadowPosition position) {
		this.shadowPosition = position;
		// Offsets come from the resource dimensions, with negative values for up and left.
		// FOODTEXT uses the RIGHT_BOTTOM offsets with its own colour instead of black. Shadows do
		// not change layout, so nothing is re-measured.
		switch(shadowPosition){
			case NONE: 
				// A zero radius removes the shadow layer.
				paint.setShadowLayer(0, 0, 0, 0);
				break;  
		    case CENTER:
		    	paint.setShadowLayer(shadowRadius, 0.0f, 0.0f, Color.BLACK);
		    	break;
		    case TOP:
		    	paint.setShadowLayer(shadowRadius, 0.0f, -shadowDy, Color.BLACK);	
		    	break;
		    case RIGHT_TOP:
		    	paint.setShadowLayer(shadowRadius, shadowDx, -shadowDy, Color.BLACK);
		    	break;
		    case RIGHT:
		    	paint.setShadowLayer(shadowRadius, shadowDx, 0.0f, Color.BLACK);
		    	break;
		    case RIGHT_BOTTOM:
		    	paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.BLACK);
		    	break;
		    case BOTTOM:
		    	paint.setShadowLayer(shadowRadius, 0.0f, shadowDy, Color.BLACK);
		    	break;
		    case LEFT_BOTTOM:
		    	paint.setShadowLayer(shadowRadius, -shadowDx, shadowDy, Color.BLACK);
		    	break;
		    case LEFT:
		    	paint.setShadowLayer(shadowRadius, -shadowDx, 0.0f, Color.BLACK);
		    	break;
		    case LEFT_TOP:
		    	paint.setShadowLayer(shadowRadius, -shadowDx, -shadowDy, Color.BLACK);
		    	break;
		    case FOODTEXT:	
		    	paint.setShadowLayer(shadowRadius, shadowDx, shadowDy,  Color.parseColor("#424242")); 
		    	break;	
			default:
				break;
		}
	}
	
	public void setAlign(TextAlign align) {
		this.align = align;
		updateLayout();
	}

	
	public void setBorderStyle(BorderStyle borderStyle) {
		this.borderStyle = borderStyle;
	}
	
	public TextAlign getAlign() {
		return align;
	}
	
	
	public void setText(String text) {
		this.text = text;
		updateLayout();
	}
	
	public String getText() {
		return text;
	}
	
	
	public void setMultiLine(boolean multiLine) {
		this.multiLine = multiLine;
	}
	
	public boolean isMultiLine() {
		return multiLine;
	}

	public Rect[] getLineRects() {
		return lineRects;
	}
	
	public Rect getTextBounds() {
		return textBounds;
	}

	public void setColor(int textColor) {
		color = textColor;
		paint.setColor(color);
	}

	public int getColor() {
		// Returns the stored field, so an alpha later changed through setPaintAlpha is not
		// reflected here.
		if (paint != null) {
			return color;
		} else {
			return -1;
		}
	}
	
	public Paint getPaint() {
		return paint;
	}
	
	public int getAlpha() {
		return paint.getAlpha();
	}
	
	
	public void setBordered(boolean bordered) {
		this.bordered = bordered;
	}

	public boolean isBordered() {
		return bordered;
	}

	/**
	 * Grows textBounds so the element collection's overhang fits on both sides. The smaller of the
	 * left and right margins, and of the top and bottom margins, is taken, and a negative one is
	 * added twice. Example: text 200 wide with elements from -30 to 220 gives margins -30 and -20,
	 * so the width becomes 200 + 60 = 260.
	 */
	public Rect getDrawBounds() {
		int left = elementCollection.getBounds().left;
		int top = elementCollection.getBounds().top;
		int right = textBounds.right - elementCollection.getBounds().right;
		int bottom = textBounds.bottom - elementCollection.getBounds().bottom;
		// 横向取左右两侧较小的边距，纵向取上下两侧较小的边距
		if (left < right) {
			right = left;
		}
		if (top >= bottom) {
			top = bottom;
		}
		int width = textBounds.width();
		int height = textBounds.height();
		if (right < 0) {
			width = width + (right * -2);
		}
		if (top < 0) {
			height = (top * -2) + height;
		}
		return new Rect(0, 0, width, height);
	}

	

	

	public void setStrokeColor(int strokeColor) {
		strokePaint.setColor(strokeColor);
	}

	public Paint getStrokePaint() {
		return strokePaint;
	}
	
	
	/**
	 * Takes effect only at the next updateLayout; setTextAlign changes the same flag and re-lays
	 * out at once.
	 */
	public void setNoLineSplit(boolean noLineSplit) {
		this.noLineSplit = noLineSplit;
	}
	
	
	public void setPaintAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	
	public ShadowPosition getShadowPosition() {
		return shadowPosition;
	}

	public void setOutlineEnabled(boolean outlineEnabled) {
		this.outlineEnabled = outlineEnabled;
	}
	
	public BorderStyle getBorderStyle() {
		return borderStyle;
	}

	public ShadowPosition getShadowPosition2() {
		return shadowPosition;
	}


	public int getAlphaValue() {
		return alpha;
	}
	

	public String[] getTextLines() {
		return textLines;
	}
	
	public void setTypefaceIndex(int typefaceIndex) {
		this.typefaceIndex = typefaceIndex;
	}

	public int getTypefaceIndex() {
		return typefaceIndex;
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
		updateLayout();
	}
	
	public int getLineSpacing() {
		return lineSpacing;
	}


	public Rect[] getCharRects() {
		return charRects;
	}

	public void updateLayout() { //更新文字布局
		// Order matters: measureTextBounds reads textLines, so the split comes first, and the
		// element collection updates after all four fields are fresh.
		this.textLines = splitTextLines(); //多行文字
		this.lineRects = layoutCharRects(); //按行排版后的字符矩形区域
		this.textBounds = measureTextBounds(); //文字绘制区域
		this.charRects = layoutRectsUnaligned(); //各字符自身的边界
		this.elementCollection.updateBounds();
	}

	
	public void setCharSpacing(int charSpacing) {
		this.charSpacing = charSpacing;
		updateLayout();
	}
	
	public int getCharSpacing() {
		return charSpacing;
	}


	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void invalidateTexture() {
		// Clears the collection's elements only; the fill texture bitmap and the layout stay as
		// they are.
		elementCollection.clearElements();
	}


	public void setTextureAlpha(int alpha) {
		elementCollection.setAlpha(alpha);
	}


	public int getTextureAlpha() {
		return elementCollection.getAlpha();
	}


	public Context getContext() {
		return context;
	}
	

	public void setSelectedLine(int selectedLine) {
		this.selectedLine = selectedLine;
	}

	public int getTextAlpha() {
		return paint.getAlpha();
	}

	public void setTextColorIndex(int textColorIndex) {
		this.textColorIndex = textColorIndex;
	}

	public int getTextColorIndex() {
		return textColorIndex;
	}

	public void setBgColorIndex(int bgColorIndex) {
		this.bgColorIndex = bgColorIndex;
	}

	public int getBgColorIndex() {
		return bgColorIndex;
	}

	public void setBgAlpha(int bgAlpha) {
		this.bgAlpha = bgAlpha;
	}

	public int getBgAlpha() {
		return bgAlpha;
	}

	/**
	 * A colour background replaces a texture one.
	 */
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
		setBgTexture(null);
	}

	public int getBgColor() {
		return bgColor;
	}

	/**
	 * Takes ownership like setTexture: the previous bitmap is recycled.
	 */
	public void setBgTexture(Bitmap bitmap) {
		// Passing the current bitmap again keeps it; only a different previous bitmap is recycled.
		if (bgTexture != null && bgTexture != bitmap) {
			bgTexture.recycle();
		}
		bgTexture = bitmap;
	}

	public Bitmap getBgTexture() {
		return bgTexture;
	}

	public void setNewText(boolean newText) {
		this.newText = newText;
	}

	public boolean isNewText() {
		return newText;
	}

	public void setShowDecorations(boolean showDecorations) {
		this.showDecorations = showDecorations;
	}

	public boolean isShowDecorations() {
		return showDecorations;
	}

	/**
	 * Same meaning as the constructor's viewAlign: a non-negative value splits the text on
	 * newlines, a negative one keeps it on one line.
	 */
	public void setTextAlign(int viewAlign) {
		noLineSplit = viewAlign < 0;
		updateLayout();
	}

	public void setLayoutFlags(int layoutFlags) {
		this.layoutFlags = layoutFlags;
	}

	public int getLayoutFlags() {
		return layoutFlags;
	}

	public boolean isOutlineEnabled() {
		return outlineEnabled;
	}
	
}

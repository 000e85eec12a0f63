/*
 * Turns a touch-down on a TextFixedView into a cursor position. A touch inside the row of an empty
 * line puts the cursor at that line's start. Otherwise the character whose top-centre point lies
 * nearest the touch is found, its index among the newline-free characters becomes a line and
 * column, and the newlines of earlier lines are added back. The cursor then goes before or after
 * that character, depending on which half was hit. Only ACTION_DOWN acts, every event reports
 * handled, and exceptions are printed and swallowed.
 */
package com.evlalor.myview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class TextTouchHandler {

	private TextFixedView textView;

	public TextTouchHandler(TextFixedView editText) {
		this.textView = editText;
	}

	private boolean setSelection(int selection) {
		textView.setSelection(selection);
		return true;
	}

	private Rect[] getLineRects() {
		List<Rect> list = new ArrayList<Rect>();
		try {
			String[] lines = textView.getTextLines();
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].length() == 0) {
					Rect rect = new Rect();
					int top = i * (int) (textView.getTextPaint().getFontSpacing() + textView.getLineSpaceOffset());
					rect.set(0, top, textView.getWidth(), (int) textView.getTextPaint().getFontSpacing()
							+ textView.getTextDrawer().getLineSpacing()
							+ top);
					list.add(rect);
				}
			}
			int textTop = (int) textView.getProperRect().top;
			for (Rect rect : list) {
				rect.top += textTop;
				rect.bottom += textTop;
			}
		} catch (Exception e) {
			// An empty Rect contains no point, so this fallback never matches a touch.
			list.add(new Rect());
			e.printStackTrace();
		}
		return list.toArray(new Rect[list.size()]);
	}

	
	private boolean handleTouch(MotionEvent event) {
		int action = event.getAction();
		try {
			if (action == MotionEvent.ACTION_DOWN) {
				Rect[] lineRects = getLineRects();
				String[] lines = textView.getTextLines();
				List<Integer> emptyLineStarts = new ArrayList<Integer>();
				int charCount = 0;
				for (int i = 0; i < lines.length; i++) { //记录每个空行对应的光标位置
					if (lines[i].length() == 0) {
						// i counts the newlines before line i, so for lines ab, empty, c the empty
						// line starts at 1 + 2 = 3.
						int index = i + charCount;
						emptyLineStarts.add(index);
					}
					charCount += lines[i].length();
				}
				if (lineRects != null) {
					for (int i = 0; i < lineRects.length; i++) { //点中空行时把光标移到该行
						if (lineRects[i].contains((int) event.getX(), (int) event.getY())) {
							// lineRects and emptyLineStarts both list only empty lines, in the same
							// order, so index i pairs them.
							return setSelection(emptyLineStarts.get(i));
						}
					}
				}
				
				
				RectF properRectf = textView.getProperRect();
				Rect[] boundsRects = textView.getBoundsTextRects();
				Rect[] textRects = textView.getDrawTextRects();
				if (textRects != null) {
					double x = event.getX();
					double y = event.getY();
					
					double mindis = 0.0;
					double [] dis = new double[textRects.length];
					for (int j = 0; j < textRects.length; j++) {
						// Distance is taken to each drawn character's top centre in view
						// coordinates; squared values suffice for comparing.
						double centerX = properRectf.left + textRects[j].left - boundsRects[j].left
								+ textRects[j].width() / 2;
						double topY = properRectf.top + textRects[j].top - boundsRects[j].top;
						dis[j] = (x - centerX) * (x - centerX) + (y - topY) * (y - topY);
					}
					// Starts at the squared view diagonal, so index 0 is used if no character is
					// closer.
					mindis = Math.pow(textView.getWidth(), 2) + Math.pow(textView.getHeight(), 2);
					int minIndex = 0;
					int k = 0;
					for (double disv : dis) {
						if (disv < mindis) {
							mindis = disv;
							minIndex = k;
						}
						k++;
					}

					if (minIndex >= textRects.length
							|| minIndex >= boundsRects.length) {
						return true;
					}

					int lineNumber = 0;
					int column = 0;
					int len = 0;
					for (int index = 0; index < lines.length; index++) {
						len += lines[index].length();
						if (minIndex < len) {
							lineNumber = index;
							column = minIndex
									- (len - lines[index].length());
							break;
						}
					}
					int offset = 0;
					for (int index = 0; index < lineNumber; index++) {
						if (lines[index].length() == 0) {
							offset += 1;
						} else {
							offset += lines[index].length() + 1;
						}
					}
					int selection = column + offset;
					float px = event.getX();
					int left = (int) properRectf.left + textRects[minIndex].left
							- boundsRects[minIndex].left;
					// The left half puts the cursor before the character, the right half after it.
					if (px < left + textRects[minIndex].width() / 2) {
						return setSelection(selection);
					}
					return setSelection(selection + 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean onTouch(MotionEvent event) {
		return handleTouch(event);
	}
}

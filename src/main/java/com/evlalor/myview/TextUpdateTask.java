/*
 * Once both drawers exist, rebuilds the view's text bitmap from the current text; the first run
 * also records the view size, and each run then reapplies the selection end.
 */
package com.evlalor.myview;

class TextUpdateTask implements Runnable {
	final TextFixedView textView;

	TextUpdateTask(TextFixedView view) {
		textView = view; 
	}

	@Override
	public void run() {
		if (textView.textDrawer != null && textView.contentDrawer != null) {
			if (!textView.viewSizeSet) {
				textView.layoutHelper.setViewSize(textView.getWidth(), textView.getHeight()); //首次执行时记录视图宽高
				textView.viewSizeSet = true;
			}
			textView.textBitmap = TextFixedView.createTextBitmap(textView, textView.contentDrawer, textView.textDrawer.getText());
			textView.setSelection(textView.getSelectionEnd());
		}
	}
}

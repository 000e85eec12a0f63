/*
 * Line alignments that TextDrawer uses to shift lines when laying out multiline text.
 */
package com.evlalor.myview;

public enum TextAlign {
	LEFT, RIGHT, CENTER;
}

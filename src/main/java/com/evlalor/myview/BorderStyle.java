/*
 * Border line styles a TextDrawer stores; it starts with NONE.
 */
package com.evlalor.myview;

public enum BorderStyle {
	NONE, SINGLE, DOUBLE, DASHED, POINT_DASHED;
}

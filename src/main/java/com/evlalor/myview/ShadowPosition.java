/*
 * Shadow directions that TextDrawer.setShadowPosition turns into shadow offsets; NONE removes the
 * shadow.
 */
package com.evlalor.myview;

public enum ShadowPosition {			
	NONE, CENTER, TOP, RIGHT_TOP, RIGHT,
	RIGHT_BOTTOM, BOTTOM, LEFT_BOTTOM,
	LEFT, LEFT_TOP, FOODTEXT;

}

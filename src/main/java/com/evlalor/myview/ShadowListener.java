/*
 * Receives the index of a chosen shadow option.
 */
package com.evlalor.myview;

public interface ShadowListener {
	void onShadowSelected(int index);
}

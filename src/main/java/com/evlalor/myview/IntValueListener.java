/*
 * Callback that receives a changed integer value.
 */
package com.evlalor.myview;

public interface IntValueListener {
    void onValueChanged(int newValue);
}

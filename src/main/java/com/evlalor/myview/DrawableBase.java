/*
 * Abstract holder for a float width and height and a visibility flag that starts true.
 */
package com.evlalor.myview;

public abstract class DrawableBase {

    public float width;
    public float height;
    public boolean visible = true;

    
}

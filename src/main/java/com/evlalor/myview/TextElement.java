/*
 * Empty interface: it declares no methods or constants.
 */
package com.evlalor.myview;

public interface TextElement {
}

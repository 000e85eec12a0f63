/*
 * Only one source exists, so every image resource is ASSERT.
 */
package com.evlalor.myview;

/**
 * Where an image resource is read from; ASSERT means the app's assets.
 */
public enum ResourceType {
    ASSERT
}

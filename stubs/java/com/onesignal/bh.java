/*
 * Stand-in for the push library's opened-notification handler interface (com.onesignal), written
 * from the app's callers (NotificationHandler).
 */
package com.onesignal;

public interface bh {
    /** Called when the user opens a notification. */
    void a(an result);
}

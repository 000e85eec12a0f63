/*
 * Stand-in for the push library's action type of an opened notification (com.onesignal), written
 * from the app's callers (NotificationHandler).
 */
package com.onesignal;

public enum am {
    Opened,
    ActionTaken
}

/*
 * Stand-in for the push library's entry point (com.onesignal), written from the app's callers
 * (MyApplication). It sends and receives nothing: init keeps the opened-notification handler given
 * to the builder, and deliverOpened hands it an open result built from a notification's data.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class as {
    private static bh openedHandler;

    /** Starts the init; the returned builder's a() finishes it. */
    public static Builder a(Context context) {
        return new Builder();
    }

    /**
     * Delivers the opening of a notification with this data (may be null), action type and pressed
     * button id (null for a plain open) to the handler registered at init. Returns false when no
     * handler is registered.
     */
    public static boolean deliverOpened(JSONObject data, am type, String buttonId) {
        bh handler = openedHandler;
        if (handler == null) {
            return false;
        }
        handler.a(new an(new an.Notification(new an.Payload(data)), new an.Action(type, buttonId)));
        return true;
    }

    public static class Builder {
        private bh handler;

        Builder() {
        }

        /** Sets the handler of opened notifications. */
        public Builder a(bh handler) {
            this.handler = handler;
            return this;
        }

        /** An init option of the push service; it has no effect here, as nothing is sent. */
        public Builder a(boolean flag) {
            return this;
        }

        /** Finishes the init: the handler becomes the one opens are delivered to. */
        public void a() {
            openedHandler = handler;
        }
    }
}

/*
 * Stand-in for the push library's open result (com.onesignal), written from the app's callers
 * (NotificationHandler): a.d.d is the notification's data JSON, b.a the action type, b.b the id of
 * the pressed button.
 */
package com.onesignal;

import org.json.JSONObject;

public class an {
    public Notification a;
    public Action b;

    public an(Notification notification, Action action) {
        this.a = notification;
        this.b = action;
    }

    public static class Notification {
        public Payload d;

        public Notification(Payload payload) {
            this.d = payload;
        }
    }

    public static class Payload {
        /** The notification's data JSON, or null when it has none. */
        public JSONObject d;

        public Payload(JSONObject data) {
            this.d = data;
        }
    }

    public static class Action {
        public am a;
        public String b;

        public Action(am type, String buttonId) {
            this.a = type;
            this.b = buttonId;
        }
    }
}

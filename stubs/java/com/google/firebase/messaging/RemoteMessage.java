// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging), a service that
// can't be had here. A message is read from the Bundle it arrives in: "gcm.notification.<key>" (or "gcm.n.<key>")
// entries make its notification payload, every other entry not starting with "gcm." or "google." is its data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Lacks getFrom, getMessageId and getSentTime of the SDK class.
 */
public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final Map<String, String> notification = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) continue;
            if (key.startsWith("gcm.notification.")) {
                notification.put(key.substring("gcm.notification.".length()), String.valueOf(value));
            } else if (key.startsWith("gcm.n.")) {
                notification.put(key.substring("gcm.n.".length()), String.valueOf(value));
            } else if (!key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, String.valueOf(value));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification.isEmpty() ? null : new Notification(notification);
    }

    /**
     * Gives only title and body; the SDK's Notification also has channel id, icon, image URL and
     * more.
     */
    public static class Notification {
        private final Map<String, String> values;

        Notification(Map<String, String> values) {
            this.values = values;
        }

        public String getTitle() {
            return values.get("title");
        }

        public String getBody() {
            return values.get("body");
        }
    }
}

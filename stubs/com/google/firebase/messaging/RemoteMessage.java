// Messaging stand-in: a delivered message. Its Intent extras hold the sender under "from", the
// notification body under "notification.body", and the data payload under every other key.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    static final String SENDER = "from";
    static final String NOTIFICATION_BODY = "notification.body";
    private final Bundle extras;

    /** The notification of a message. */
    public static class a {
        private final String body;

        a(String body) {
            this.body = body;
        }

        /** The body. */
        public String a() {
            return body;
        }
    }

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    /** The sender. */
    public String a() {
        return extras.getString(SENDER);
    }

    /** The data payload. */
    public Map<String, String> b() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : extras.keySet()) {
            if (!key.equals(SENDER) && !key.equals(NOTIFICATION_BODY)) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        return data;
    }

    /** The notification, or null. */
    public a c() {
        return extras.containsKey(NOTIFICATION_BODY) ? new a(extras.getString(NOTIFICATION_BODY)) : null;
    }
}

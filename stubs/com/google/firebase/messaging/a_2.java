// Messaging stand-in: topic subscriptions of this install, kept in the app's preferences.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Subscribes to the topic. */
    public synchronized void a(String topic) {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences("firebase-messaging", 0);
        Set<String> topics = new HashSet<String>(preferences.getStringSet("topics", new HashSet<String>()));
        topics.add(topic);
        preferences.edit().putStringSet("topics", topics).commit();
    }
}

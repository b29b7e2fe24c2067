// Messaging stand-in (the push server can't be had): this install's token, made once and kept in
// the app's preferences.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    /** This install's token. */
    public synchronized String e() {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences("firebase-instance-id", 0);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }
}

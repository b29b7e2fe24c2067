// Storage stand-in (the server can't be had): files are kept in a storage folder of the app.
package com.google.firebase.c;

import android.app.ActivityThread;
import android.content.Context;

import java.io.File;

public class c {
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    /** The storage of this app. */
    public static c a() {
        // Builds a new object on every call, unlike the storage library, which hands out one
        // shared instance per app.
        return new c(ActivityThread.currentApplication());
    }

    /** The root reference. */
    public h c() {
        return new h(this, "");
    }

    Context context() {
        return context;
    }

    File file(String path) {
        return new File(new File(context.getFilesDir(), "storage"), path);
    }
}

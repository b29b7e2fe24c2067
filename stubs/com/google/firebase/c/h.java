// Storage stand-in: a reference to one path in the storage.
package com.google.firebase.c;

import android.net.Uri;

public class h {
    private final c storage;
    private final String path;

    h(c storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A child reference. */
    public h a(String child) {
        // Joins the name as it stands, unlike the storage library, which rejects an empty name and
        // normalizes slashes.
        return new h(storage, path.isEmpty() ? child : path + "/" + child);
    }

    /** Uploads the file's bytes under this path. */
    public j a(Uri file) {
        j task = new j(storage, storage.file(path), file);
        task.start();
        return task;
    }
}

// Storage stand-in: an upload, which copies the file's bytes (read through the app's
// ContentResolver) into the storage folder on a background thread.
package com.google.firebase.c;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class j extends i<j.a_2> {
    private static final Executor UPLOADS = Executors.newCachedThreadPool();
    private final c storage;
    private final File target;
    private final Uri source;

    /** A snapshot of the upload. */
    public class a_2 extends i.a_2 {
        private final boolean done;

        a_2(boolean done) {
            this.done = done;
        }

        /** The stored file's download Uri, or null before the upload succeeds. */
        public Uri c() {
            // Gives a file Uri for the copy in this app's files folder, where the storage
            // library's download Uri is an https link from its server.
            return done ? Uri.fromFile(target) : null;
        }
    }

    j(c storage, File target, Uri source) {
        this.storage = storage;
        this.target = target;
        this.source = source;
    }

    @Override
    a_2 l() {
        return new a_2((k() & SUCCESS) != 0);
    }

    void start() {
        w.a().a(this);
        UPLOADS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    copy();
                    succeeded();
                } catch (IOException | RuntimeException e) {
                    target.delete();
                    failed(e);
                }
            }
        });
    }

    private void copy() throws IOException {
        InputStream in = storage.context().getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Can't read " + source);
        }
        try {
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[64 * 1024];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    progressed();
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}

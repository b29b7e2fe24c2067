// Stand-in for the task library of the storage client: failure listener.
package com.google.android.gms.d;

public interface d {
    void a(Exception exception);
}

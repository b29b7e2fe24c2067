// Stand-in for the task library of the storage client: completion listener.
package com.google.android.gms.d;

public interface c {
    void a(g task);
}

// Stand-in for the task library of the storage client: success listener.
package com.google.android.gms.d;

public interface e<T> {
    void a(T result);
}

// Stand-in for the task library of the storage client: a failure of a task's work, wrapping its cause.
package com.google.android.gms.d;

public class f extends RuntimeException {

    public f(Throwable cause) {
        super(cause);
    }
}

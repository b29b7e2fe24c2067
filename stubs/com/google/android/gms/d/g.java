// Stand-in for the task library of the storage client: a task.
package com.google.android.gms.d;

public abstract class g {

    /** Is complete. */
    public abstract boolean a();
}

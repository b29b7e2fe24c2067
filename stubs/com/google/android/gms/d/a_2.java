// Stand-in for the task library of the storage client: continuation, run when a task completes.
package com.google.android.gms.d;

public interface a_2 {
    Object a(g task) throws Exception;
}

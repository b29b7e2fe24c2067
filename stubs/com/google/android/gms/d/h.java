// Stand-in for the task library of the storage client: completion source, whose task completes once, with a result or a failure.
package com.google.android.gms.d;

import com.google.android.gms.common.internal.ac;

public class h {
    private volatile boolean complete;
    /**
     * This task only reports whether it is complete and keeps no result, failure or listener,
     * unlike the task library's completion source.
     */
    private final g task = new g() {
        @Override
        public boolean a() {
            return complete;
        }
    };

    public g a() {
        return task;
    }

    /** Completes with a result. */
    public void a(Object result) {
        complete();
    }

    /** Completes with a failure. */
    public void a(Exception exception) {
        complete();
    }

    private synchronized void complete() {
        ac.b(!complete, "Task is already complete");
        complete = true;
    }
}

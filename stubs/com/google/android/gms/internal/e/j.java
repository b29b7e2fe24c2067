// Stand-in for the storage client's listener executor: runs on the given executor, or on the main
// thread when there is none.
package com.google.android.gms.internal.e;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class j {
    private final Executor executor;

    public j(Executor executor) {
        this.executor = executor;
    }

    public void a(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}

/*
 * Runs once a task completes: it applies the stored continuation to the stored task, not to the
 * argument, and reports to the completion source a failure if the continuation throws, or else its
 * result.
 */
package com.google.firebase.c;

final class u implements com.google.android.gms.d.c {
    private final i task;
    private final com.google.android.gms.d.a_2 continuation;
    private final com.google.android.gms.d.h completionSource;

    u(i task, com.google.android.gms.d.a_2 continuation, com.google.android.gms.d.h completionSource) {
        this.task = task;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void a(com.google.android.gms.d.g completedTask) {
        Object result;
        try {
            result = continuation.a(task);
        } catch (com.google.android.gms.d.f e) {
            // An f whose cause is an Exception reports that cause instead. Any other cause,
            // including none, reports the f itself.
            if (e.getCause() instanceof Exception) {
                completionSource.a((Exception) e.getCause());
            } else {
                completionSource.a(e);
            }
            return;
        } catch (Exception e2) {
            completionSource.a(e2);
            return;
        }
        // The result is passed on only while completionSource.a().a() returns false.
        if (!completionSource.a().a()) {
            completionSource.a(result);
        }
    }
}

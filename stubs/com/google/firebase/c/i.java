// Storage stand-in: a task whose success, failure and progress listeners wait in z queues and are
// told on the main thread.
package com.google.firebase.c;

public abstract class i<TResult extends i.a_2> extends com.google.android.gms.d.g {
    /**
     * Only running, success and failure exist here, while the storage library's task also has
     * queued, paused and cancelled states.
     */
    static final int RUNNING = 1;
    static final int SUCCESS = 2;
    static final int FAILURE = 4;

    /** A snapshot of a task's state. */
    public abstract static class a_2 {
    }

    final Object a = new Object();
    private volatile int state = RUNNING;
    private volatile Exception error;
    private final z<com.google.android.gms.d.e<? super TResult>, TResult> successListeners =
            new z<com.google.android.gms.d.e<? super TResult>, TResult>(this, SUCCESS,
                    new m<com.google.android.gms.d.e<? super TResult>, TResult>() {
                        @Override
                        public void a(com.google.android.gms.d.e<? super TResult> listener, TResult result) {
                            listener.a(result);
                        }
                    });
    private final z<com.google.android.gms.d.d, TResult> failureListeners =
            new z<com.google.android.gms.d.d, TResult>(this, FAILURE,
                    new m<com.google.android.gms.d.d, TResult>() {
                        @Override
                        public void a(com.google.android.gms.d.d listener, TResult result) {
                            listener.a(error);
                        }
                    });
    private final z<e<? super TResult>, TResult> progressListeners =
            new z<e<? super TResult>, TResult>(this, RUNNING,
                    new m<e<? super TResult>, TResult>() {
                        @Override
                        public void a(e<? super TResult> listener, TResult result) {
                            listener.a(result);
                        }
                    });

    /** State bits. */
    int k() {
        return state;
    }

    /** The current snapshot. */
    abstract TResult l();

    @Override
    public boolean a() {
        return (state & (SUCCESS | FAILURE)) != 0;
    }

    /** Adds a success listener. */
    public i<TResult> a(com.google.android.gms.d.e<? super TResult> listener) {
        successListeners.a(null, null, listener);
        return this;
    }

    /** Adds a failure listener. */
    public i<TResult> b(com.google.android.gms.d.d listener) {
        failureListeners.a(null, null, listener);
        return this;
    }

    /** Adds a progress listener. */
    public i<TResult> a(e<? super TResult> listener) {
        progressListeners.a(null, null, listener);
        return this;
    }

    void progressed() {
        synchronized (a) {
            progressListeners.a();
        }
    }

    void succeeded() {
        finish(SUCCESS, null, successListeners);
    }

    void failed(Exception exception) {
        finish(FAILURE, exception, failureListeners);
    }

    private void finish(int finalState, Exception exception, z<?, TResult> listeners) {
        synchronized (a) {
            error = exception;
            state = finalState;
            listeners.a();
        }
        w.a().b(this);
    }
}

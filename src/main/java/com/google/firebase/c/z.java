package com.google.firebase.c;

import android.app.Activity;
import android.os.Build;

import com.google.android.gms.common.internal.ac;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * Keeps listeners in insertion order, each with its own executor wrapper. It notifies them once
 * the task's k() shares a bit with its mask.
 */
final class z<TListenerType, TResult extends i.a_2> {
    private final Queue<TListenerType> listeners;
    private final HashMap<TListenerType, com.google.android.gms.internal.e.j> executors;
    m<TListenerType, TResult> resultConsumer;
    private i<TResult> task;
    private int mask;

    public z(i<TResult> task, int mask, m<TListenerType, TResult> resultConsumer) {
        this.listeners = new ConcurrentLinkedQueue<TListenerType>();
        this.executors = new HashMap<TListenerType, com.google.android.gms.internal.e.j>();
        this.task = task;
        this.mask = mask;
        this.resultConsumer = resultConsumer;
    }

    public final void a() {
        // Nothing is dispatched unless k() and mask share at least one bit. For example, mask 6
        // matches 2 or 4, but not 1.
        if ((this.task.k() & this.mask) != 0) {
            TResult result = this.task.l();
            for (TListenerType listener : this.listeners) {
                com.google.android.gms.internal.e.j listenerExecutor = this.executors.get(listener);
                // A listener removed while this loop runs can still be seen by the queue iterator,
                // but its map entry is gone, so it is skipped.
                if (listenerExecutor != null) {
                    listenerExecutor.a(new l(this, listener, result));
                }
            }
        }
    }

    public final void a(Activity activity, Executor executor, TListenerType listener) {
        boolean alreadyComplete;
        com.google.android.gms.internal.e.j listenerExecutor;
        ac.a(listener);
        // The state check and the registration share the lock on task.a. Removal below takes the
        // same lock.
        synchronized (this.task.a) {
            alreadyComplete = (this.task.k() & this.mask) != 0;
            this.listeners.add(listener);
            listenerExecutor = new com.google.android.gms.internal.e.j(executor);
            this.executors.put(listener, listenerExecutor);
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // Checked only on API 17 and later, where Activity.isDestroyed exists.
                    ac.b(!activity.isDestroyed(), "Activity is already destroyed!");
                }
                com.google.android.gms.internal.e.c.a().a(activity, listener, new aa(this, listener));
            }
        }
        // Listeners added after completion are notified right away
        if (alreadyComplete) {
            // Runs outside the lock, through the new listener's own executor only.
            TResult result = this.task.l();
            listenerExecutor.a(new ab(this, listener, result));
        }
    }

    public final void a(TListenerType listener) {
        ac.a(listener);
        synchronized (this.task.a) {
            this.executors.remove(listener);
            // Both collections must drop the listener together, or a() would find it in the queue
            // with no executor.
            this.listeners.remove(listener);
            com.google.android.gms.internal.e.c.a().a(listener);
        }
    }
}

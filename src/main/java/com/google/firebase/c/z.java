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
 * the task's k() shares a bit with mask d.
 */
final class z<TListenerType, TResult extends i.a_2> {
    private final Queue<TListenerType> a;
    private final HashMap<TListenerType, com.google.android.gms.internal.e.j> b;
    m<TListenerType, TResult> e;
    private i<TResult> c_3;
    private int d;

    public z(i<TResult> task, int mask, m<TListenerType, TResult> resultConsumer) {
        ConcurrentLinkedQueue concurrentLinkedQueue;
        HashMap<TListenerType, com.google.android.gms.internal.e.j> hashMap;
        concurrentLinkedQueue = new ConcurrentLinkedQueue();
        this.a = concurrentLinkedQueue;
        hashMap = new HashMap();
        this.b = hashMap;
        this.c_3 = task;
        this.d = mask;
        this.e = resultConsumer;
    }

    public final void a() {
        // Nothing is dispatched unless k() and d share at least one bit. For example, mask 6
        // matches 2 or 4, but not 1.
        if ((this.c_3.k() & this.d) != 0) {
            TResult result = this.c_3.l();
            for (TListenerType listener : this.a) {
                com.google.android.gms.internal.e.j listenerExecutor = this.b.get(listener);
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
        // The state check and the registration share the lock on c_3.a. Removal below takes the
        // same lock.
        synchronized (this.c_3.a) {
            alreadyComplete = (this.c_3.k() & this.d) != 0;
            this.a.add(listener);
            listenerExecutor = new com.google.android.gms.internal.e.j(executor);
            this.b.put(listener, listenerExecutor);
            if (activity != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    // Checked only on API 17 and later, where Activity.isDestroyed exists.
                    ac.b(!activity.isDestroyed(), "Activity is already destroyed!");
                }
                com.google.android.gms.internal.e.c.a().a(activity, listener, new aa(this, listener));
            }
        }
        // Listeners added after completion are notified right away
        if (alreadyComplete) {
            // Runs outside the lock, through the new listener's own executor only.
            TResult result = this.c_3.l();
            listenerExecutor.a(new ab(this, listener, result));
        }
    }

    public final void a(TListenerType listener) {
        ac.a(listener);
        synchronized (this.c_3.a) {
            this.b.remove(listener);
            // Both collections must drop the listener together, or a() would find it in the queue
            // with no executor.
            this.a.remove(listener);
            com.google.android.gms.internal.e.c.a().a(listener);
        }
    }
}

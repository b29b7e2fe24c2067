// Stand-in for the storage client's activity-scoped listener registry: runs a listener's cleanup
// when the activity it was added for stops.
package com.google.android.gms.internal.e;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class c {
    private static final c INSTANCE = new c();
    private final Map<Object, Watcher> watchers = new HashMap<Object, Watcher>();

    public static c a() {
        return INSTANCE;
    }

    /** Runs onStop when that activity stops, once. */
    public synchronized void a(Activity activity, Object listener, Runnable onStop) {
        a(listener);
        Watcher watcher = new Watcher(activity, listener, onStop);
        watchers.put(listener, watcher);
        activity.getApplication().registerActivityLifecycleCallbacks(watcher);
    }

    /** Forgets the listener. */
    public synchronized void a(Object listener) {
        Watcher watcher = watchers.remove(listener);
        if (watcher != null) {
            watcher.activity.getApplication().unregisterActivityLifecycleCallbacks(watcher);
        }
    }

    private final class Watcher implements Application.ActivityLifecycleCallbacks {
        final Activity activity;
        private final Object listener;
        private final Runnable onStop;

        Watcher(Activity activity, Object listener, Runnable onStop) {
            this.activity = activity;
            this.listener = listener;
            this.onStop = onStop;
        }

        @Override
        public void onActivityStopped(Activity stopped) {
            if (stopped == activity) {
                a(listener);
                onStop.run();
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityResumed(Activity resumed) {
        }

        @Override
        public void onActivityPaused(Activity paused) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
        }
    }
}

// Storage stand-in: the registry of running tasks, which keeps each one until it finishes.
package com.google.firebase.c;

import java.util.HashSet;
import java.util.Set;

final class w {
    private static final w INSTANCE = new w();
    private final Set<i> running = new HashSet<i>();

    static w a() {
        return INSTANCE;
    }

    synchronized void a(i task) {
        running.add(task);
    }

    /** Drops a finished task. */
    synchronized void b(i task) {
        running.remove(task);
    }
}

// Storage stand-in: removes a listener from its z queue when its activity stops.
package com.google.firebase.c;

final class aa implements Runnable {
    private final z queue;
    private final Object listener;

    aa(z queue, Object listener) {
        this.queue = queue;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        queue.a(listener);
    }
}

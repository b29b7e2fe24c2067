// Storage stand-in: delivers a task's result to one listener of a z queue.
package com.google.firebase.c;

class l implements Runnable {
    private final z queue;
    private final Object listener;
    private final i.a_2 result;

    l(z queue, Object listener, i.a_2 result) {
        this.queue = queue;
        this.listener = listener;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        queue.resultConsumer.a(listener, result);
    }
}

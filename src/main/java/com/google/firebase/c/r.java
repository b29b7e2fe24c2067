package com.google.firebase.c;

final class r implements m {
    private final i task;

    r(i task) {
        this.task = task;
    }

    @Override
    public final void a(Object listener, Object result) {
        w.a().b(task);
        ((com.google.android.gms.d.c) listener).a(task);
    }
}

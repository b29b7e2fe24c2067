package com.google.firebase.c;

final class r implements m {
    private final i a;

    r(i task) {
        this.a = task;
    }

    @Override
    public final void a(Object listener, Object result) {
        i task = this.a;
        com.google.android.gms.d.c completeListener = (com.google.android.gms.d.c) listener;
        w.a().b(task);
        completeListener.a(task);
    }
}

// Stand-in for the client library's preconditions.
package com.google.android.gms.common.internal;

public final class ac {

    /** Null check. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** State check. */
    public static void b(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}

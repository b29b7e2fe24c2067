// Storage stand-in: progress listener of a task.
package com.google.firebase.c;

public interface e<T> {
    void a(T snapshot);
}

// Storage stand-in: delivers one result to one listener.
package com.google.firebase.c;

interface m<L, R> {
    void a(L listener, R result);
}

// Storage stand-in: delivers the result of an already finished task to a listener added late.
package com.google.firebase.c;

final class ab extends l {

    ab(z queue, Object listener, i.a_2 result) {
        super(queue, listener, result);
    }
}

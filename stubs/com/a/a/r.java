// Stand-in for the HTTP request library's request error.
package com.a.a;

public class r extends Exception {

    public r(String message, Throwable cause) {
        super(message, cause);
    }
}

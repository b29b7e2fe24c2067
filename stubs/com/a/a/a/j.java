// Stand-in for the HTTP request library's entry point.
package com.a.a.a;

import android.content.Context;

import com.a.a.l;

public class j {

    /** A new request queue. */
    public static l a(Context context) {
        return new l();
    }
}

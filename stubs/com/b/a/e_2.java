// Stand-in for the image loader's entry point.
package com.b.a;

import android.content.Context;

public class e_2 {

    /** A loader for that context. */
    public static k b(Context context) {
        return new k(context.getApplicationContext());
    }
}

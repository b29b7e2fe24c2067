// Stand-in for the image loader's request manager.
package com.b.a;

import android.content.Context;

public class k {
    private final Context context;

    k(Context context) {
        this.context = context;
    }

    /** A request for the image at that URL (http(s), file or content). */
    public j a(String url) {
        return new j(context, url);
    }
}

// Stand-in for the multidex installer. This runtime loads every class from one class path, so
// there is nothing to install.
package android.support.d;

import android.content.Context;

public final class a_2 {

    public static void a(Context context) {
    }
}

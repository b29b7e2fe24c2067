// Stand-in for the support library's fragment host activity.
package android.support.v4.a;

import android.app.Activity;

public class j extends Activity {

    public n f() {
        return new n(getFragmentManager());
    }
}

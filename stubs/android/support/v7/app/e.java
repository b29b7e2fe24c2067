// Stand-in for the support library's app-compat activity: a toolbar becomes the screen's bar.
package android.support.v7.app;

import android.support.v4.a.j;
import android.support.v7.widget.Toolbar;

public class e extends j {

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The screen's bar, or null when there is none. */
    public a g() {
        return getActionBar() == null ? null : new a(getActionBar());
    }
}

// Stand-in for the support library's fragment manager, over android.app.FragmentManager.
package android.support.v4.a;

import android.app.FragmentManager;

public class n {
    private final FragmentManager manager;

    n(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment shown in that container, or null. */
    public i a(int id) {
        return (i) manager.findFragmentById(id);
    }

    public s a() {
        return new s(manager.beginTransaction());
    }
}

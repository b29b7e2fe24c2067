// Stand-in for the support library's fragment transaction, over android.app.FragmentTransaction.
package android.support.v4.a;

import android.app.FragmentTransaction;

public class s {
    private final FragmentTransaction transaction;

    s(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces what the container shows. */
    public s b(int containerViewId, i fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    public int c() {
        return transaction.commit();
    }
}

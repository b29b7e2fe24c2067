// Stand-in for the support library's pager adapter.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class p {

    /** Makes the page at that position in the container and returns its key. */
    public abstract Object a(ViewGroup container, int position);

    /** Page count. */
    public abstract int a();

    /** Whether the view is the page of that key. */
    public abstract boolean a(View view, Object key);

    /** Drops the page at that position. */
    public abstract void a(ViewGroup container, int position, Object key);
}

// Stand-in for the support library's view pager: shows one page of its adapter at a time.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface f {
        /** Scrolled. */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** Selected. */
        void a(int position);

        /** Scroll state changed. */
        void b(int state);
    }

    private final List<f> listeners = new ArrayList<f>();
    private p adapter;
    private int currentItem;
    private Object currentKey;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(p adapter) {
        dropCurrentPage();
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && adapter.a() > 0) {
            // Only the current page is created; the library also builds neighbouring pages.
            currentKey = adapter.a(this, 0);
        }
    }

    /** Adds a page listener. */
    public void a(f listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.a() || item == currentItem) {
            return;
        }
        dropCurrentPage();
        currentItem = item;
        currentKey = adapter.a(this, item);
        // No scroll-state call (b) is made, unlike the library's page changes.
        for (f listener : new ArrayList<f>(listeners)) {
            listener.a(item, 0f, 0);
            listener.a(item);
        }
    }

    private void dropCurrentPage() {
        if (adapter != null && currentKey != null) {
            adapter.a(this, currentItem, currentKey);
            currentKey = null;
        }
    }
}

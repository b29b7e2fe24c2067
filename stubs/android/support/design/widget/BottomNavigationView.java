// Stand-in for the design library's bottom navigation: a row of its menu's items.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

public class BottomNavigationView extends MenuItemsView {

    public interface b {
        boolean a(MenuItem item);
    }

    private b listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, HORIZONTAL);
    }

    public void setOnNavigationItemSelectedListener(b listener) {
        this.listener = listener;
    }

    @Override
    void onItemSelected(MenuItem item) {
        if (listener != null) {
            // Return value ignored; the library uses it to decide selection.
            listener.a(item);
        }
    }
}

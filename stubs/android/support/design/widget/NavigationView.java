// Stand-in for the design library's navigation drawer view: a list of its menu's items.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

public class NavigationView extends MenuItemsView {

    public interface a_2 {
        boolean a(MenuItem item);
    }

    private a_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL);
    }

    public void setNavigationItemSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    @Override
    void onItemSelected(MenuItem item) {
        if (listener != null) {
            // Return value ignored; the library uses it to check the item.
            listener.a(item);
        }
    }
}

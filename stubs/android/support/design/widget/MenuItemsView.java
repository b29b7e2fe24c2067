// Part of the design library's stand-ins: shows the items of the menu resource given as app:menu
// in the layout, one label each, and hands a tapped item on.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

abstract class MenuItemsView extends LinearLayout {

    MenuItemsView(Context context, AttributeSet attrs, int orientation) {
        super(context, attrs);
        setOrientation(orientation);
        // Only app:menu is read; the layout's other design attributes are ignored, unlike the
        // library views.
        int menuRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        if (menuRes == 0) {
            return;
        }
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int index = 0; index < menu.size(); index++) {
            final MenuItem item = menu.getItem(index);
            TextView label = new TextView(context);
            // Labels show only titles, with no icons or checked state, unlike the library.
            label.setText(item.getTitle());
            label.setTextColor(0xFF212121);
            label.setTextSize(16);
            label.setPadding(padding, padding, padding, padding);
            label.setGravity(orientation == HORIZONTAL ? Gravity.CENTER : Gravity.START);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelected(item);
                }
            });
            if (orientation == HORIZONTAL) {
                addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            } else {
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    abstract void onItemSelected(MenuItem item);
}

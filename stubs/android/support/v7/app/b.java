// Stand-in for the support library's drawer toggle: the toolbar's navigation button opens and
// closes the drawer, and its description follows the drawer's state.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class b implements DrawerLayout.c {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;

    public b(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    /** Puts the toggle on the toolbar. */
    public void a() {
        // With no toolbar nothing is set up, unlike the library, which falls back to the action
        // bar.
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.g(Gravity.START)) {
                    drawerLayout.b();
                } else {
                    drawerLayout.h(Gravity.START);
                }
            }
        });
        // Only the description is set; no drawer icon is drawn, unlike the library's toggle.
        a(drawerLayout.g(Gravity.START));
    }

    @Override
    public void a(boolean opened) {
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(opened ? closeDescription : openDescription);
        }
    }
}

// Stand-in for the support library's action bar, over android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Shows the up/home button. */
    public void b(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }
}

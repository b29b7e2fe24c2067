// Stand-in for the support library's drawer layout: the child with layout_gravity start is the
// drawer, drawn over the content and hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    /** Told when a drawer opens or closes. */
    public interface c {
        void a(boolean opened);
    }

    private final List<c> listeners = new ArrayList<c>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 0; index < getChildCount(); index++) {
            if (gravityOf(getChildAt(index)) != Gravity.NO_GRAVITY) {
                getChildAt(index).setVisibility(GONE);
            }
        }
    }

    public void a(c listener) {
        listeners.add(listener);
    }

    /** Closes every drawer. */
    public void b() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (gravityOf(child) != Gravity.NO_GRAVITY && child.getVisibility() == VISIBLE) {
                show(child, false);
            }
        }
    }

    /** Whether the drawer at that edge is open. */
    public boolean g(int gravity) {
        View drawer = drawerAt(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** Opens the drawer at that edge. */
    public void h(int gravity) {
        View drawer = drawerAt(gravity);
        if (drawer != null && drawer.getVisibility() != VISIBLE) {
            show(drawer, true);
        }
    }

    private void show(View drawer, boolean open) {
        // Visibility switches at once, with no slide or scrim, unlike the library, which animates
        // drawers.
        drawer.setVisibility(open ? VISIBLE : GONE);
        for (c listener : listeners) {
            // One call per change; the library has separate slide, opened, closed and state
            // callbacks.
            listener.a(open);
        }
    }

    private View drawerAt(int gravity) {
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int index = 0; index < getChildCount(); index++) {
            if (gravityOf(getChildAt(index)) == edge) {
                return getChildAt(index);
            }
        }
        return null;
    }

    /** The absolute edge of a drawer child, or NO_GRAVITY for content. */
    private int gravityOf(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return Gravity.NO_GRAVITY;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }
}

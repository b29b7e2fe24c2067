// Stand-in for the support library's pull-to-refresh layout: pulling its content down while the
// content is at its top asks the listener to refresh.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface b {
        /** Called when the user pulls the content down. */
        void H_();
    }

    private b listener;
    private boolean refreshing;
    private float startY;
    private boolean pulled;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(b listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** Is refreshing. */
    public boolean b() {
        return refreshing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            pulled = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulled && !refreshing
                && event.getY() - startY > 4 * ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))) {
            // Fires after four touch slops of drag; the library needs a longer drag and animates a
            // spinner.
            pulled = true;
            refreshing = true;
            if (listener != null) {
                listener.H_();
            }
        }
        // Children still get every event during a pull, whereas the library intercepts them.
        super.dispatchTouchEvent(event);
        return true;
    }
}

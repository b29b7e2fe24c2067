// Ad service stand-in: serves no ad. A banner view that stays empty, so it takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class f extends LinearLayout implements a_2 {

    public f(Context context, String placementId, e size) {
        super(context);
    }

    /** Load: no ad comes. */
    public void a() {
    }

    /** Destroy. */
    public void b() {
    }

    /**
     * The listener is dropped, so it is never called, unlike the ad service, which reports each
     * load as loaded or failed.
     */
    public void setAdListener(c listener) {
    }
}

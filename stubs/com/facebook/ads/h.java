// Ad service stand-in: serves no ad. An interstitial that never shows.
package com.facebook.ads;

import android.content.Context;

public class h implements a_2 {

    /**
     * Context and placement id are ignored, and nothing is ever loaded or shown, so no listener
     * call comes, unlike the ad service's interstitial.
     */
    public h(Context context, String placementId) {
    }

    /** Load: no ad comes. */
    public void a() {
    }

    /** Listener. */
    public void a(j listener) {
    }

    /** Destroy. */
    public void b() {
    }

    /** Show. */
    public void c() {
    }
}

// Ad service stand-in: serves no ad. Listener of an interstitial.
package com.facebook.ads;

public interface j extends c {
    /** Displayed. */
    void d(a_2 ad);

    /** Dismissed. */
    void e(a_2 ad);
}

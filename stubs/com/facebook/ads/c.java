// Ad service stand-in: serves no ad. Listener of a banner.
package com.facebook.ads;

public interface c {
    /** Loaded. */
    void a(a_2 ad);

    /** Failed. */
    void a(a_2 ad, b error);

    /** Clicked. */
    void b(a_2 ad);

    /** Impression logged. */
    void c(a_2 ad);
}

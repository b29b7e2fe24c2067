// Stand-in for the image loader's cache strategy.
package com.b.a.d.b;

public enum b_2 {
    /** Keeps decoded images in memory for later requests of the same URL. */
    ALL
}

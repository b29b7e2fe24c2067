// Realtime database stand-in: listener of a node's value.
package com.google.firebase.database;

public interface m {
    /** The node's snapshot. */
    void a(a_2 snapshot);

    /** The read failed. */
    void a(b error);
}

// Realtime database stand-in: a database error. The in-process data never fails a read.
package com.google.firebase.database;

/**
 * Holds no message or code, unlike the library's error.
 */
public class b {
}

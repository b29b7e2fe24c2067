// Stand-in for the HTTP request library's response listeners.
package com.a.a;

public class m<T> {

    public interface b<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(r error);
    }
}

// Stand-in for the HTTP request library's request: a method, a URL, form fields and listeners.
package com.a.a;

import java.util.Map;

public abstract class k<T> {
    final int method;
    final String url;
    final m.a_2 errorListener;
    private Object tag;

    protected k(int method, String url, m.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Sets the tag. */
    public k<?> a(Object tag) {
        this.tag = tag;
        return this;
    }

    /** The form fields to send, or null for none. */
    protected Map<String, String> l() {
        return null;
    }

    /** Hands the response body on. */
    protected abstract void b(String body);
}

// Stand-in for the HTTP request library's string request: the body comes back as text.
package com.a.a.a;

import com.a.a.k;
import com.a.a.m;

public class i extends k<String> {
    private final m.b<String> listener;

    public i(int method, String url, m.b<String> listener, m.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void b(String body) {
        listener.a(body);
    }
}

/*
 * Keeps the running application object in a static field, set in onCreate, so other code can reach
 * it through getInstance, which returns null before onCreate has run. It also builds one shared
 * requestQueue lazily on first use. addToRequestQueue tags each request, using TAG when the given
 * tag is null or empty, then hands it to that queue.
 */
package dhruv.tyagi.ladoomania.app;

import android.app.Application;
import android.content.Context;
import android.support.d.a_2;
import android.text.TextUtils;

import com.a.a.a.j;
import com.a.a.k;
import com.a.a.l;

public class MyApplication extends Application {
    public static final String TAG = MyApplication.class
            .getSimpleName();
    private l requestQueue;
    private static MyApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public l getRequestQueue() {
        // The queue is built from the application context rather than from an activity, so it
        // outlives any one screen.
        if (requestQueue == null) {
            requestQueue = j.a(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(k<T> req, String tag) {
        req.a(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().a(req);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a_2.a(this);
    }

}

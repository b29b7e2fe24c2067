// Stand-in for the HTTP request library's request queue: sends each request over HTTP on a
// background thread and hands the answer to its listeners on the main thread.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests start at once on pooled threads, with no response cache and no retries, unlike the
 * request library's own queue, which caches responses and retries a timed-out request under its
 * default retry policy.
 */
public class l {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};
    private final ExecutorService network = Executors.newCachedThreadPool();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    /** Sends the request. */
    public <T> k<T> a(final k<T> request) {
        network.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send(request);
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            request.b(body);
                        }
                    });
                } catch (final IOException e) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (request.errorListener != null) {
                                request.errorListener.a(new r(e.toString(), e));
                            }
                        }
                    });
                }
            }
        });
        return request;
    }

    private static String send(k<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod(METHODS[request.method]);
            Map<String, String> fields = request.l();
            // Form fields go out as a body for any method, GET and DELETE included, unlike the
            // library, which asks a request for its body only on POST, PUT and PATCH.
            if (fields != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            byte[] bytes = in.readAllBytes();
            in.close();
            return new String(bytes, "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

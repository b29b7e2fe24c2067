// Stand-in for the image loader's request: decodes the image from its URL on a background thread
// and shows it, with the placeholder meanwhile and the error drawable on failure.
package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.b.a.d.b.b_2;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the image loader, which keeps a memory cache whatever strategy is set and scales each
 * image to its view, this stub caches only under ALL, holds at most 16 bitmaps in memory and none
 * on disk, and decodes every image at full size.
 */
public class j {
    private static final ExecutorService DECODER = Executors.newFixedThreadPool(2);
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(16);
    private final Context context;
    private final String url;
    private int placeholder;
    private int error;
    private b_2 strategy;

    j(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** Placeholder drawable. */
    public j a(int drawable) {
        placeholder = drawable;
        return this;
    }

    /** Error drawable. */
    public j b(int drawable) {
        error = drawable;
        return this;
    }

    /** Cache strategy. */
    public j a(b_2 strategy) {
        this.strategy = strategy;
        return this;
    }

    /** Shows the image in that view. */
    public void a(final ImageView view) {
        Bitmap cached = strategy == b_2.ALL && url != null ? MEMORY.get(url) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        view.setTag(url);
        final Handler mainThread = new Handler(Looper.getMainLooper());
        DECODER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later request for the same view wins.
                        if (view.getTag() != url) {
                            return;
                        }
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else if (error != 0) {
                            view.setImageResource(error);
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode() {
        if (url == null) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            InputStream in = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())
                    ? new URL(url).openStream()
                    : context.getContentResolver().openInputStream(uri);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null && strategy == b_2.ALL) {
                    MEMORY.put(url, bitmap);
                }
                return bitmap;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}

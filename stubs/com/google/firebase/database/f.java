// Realtime database stand-in (the server can't be had): the data lives in the app's process, as
// a tree of nodes whose children sort by key, for as long as the app runs.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class f {
    private static f instance;
    private final Application app;
    private final TreeMap<String, Object> root = new TreeMap<String, Object>();
    private long lastPushMicros;

    private f(Application app) {
        this.app = app;
    }

    /** The database of this app's process. */
    public static synchronized f a() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new f(current);
        }
        return instance;
    }

    /** A reference to that path. */
    public d a(String path) {
        return new d(this, segments(new ArrayList<String>(), path));
    }

    static List<String> segments(List<String> parent, String path) {
        List<String> result = new ArrayList<String>(parent);
        for (String segment : Arrays.asList(path.split("/"))) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }

    /** A new unique key; later keys sort after earlier ones. */
    synchronized String pushKey() {
        // Keys are a dash and 19 decimal digits of microseconds with no random part, unlike the
        // library's push keys, which mix a timestamp with random characters.
        lastPushMicros = Math.max(System.currentTimeMillis() * 1000, lastPushMicros + 1);
        return String.format(Locale.ROOT, "-%019d", lastPushMicros);
    }

    /** A copy of the value at that path, or null. */
    synchronized Object get(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return copy(node);
    }

    /** Stores the value at that path; null removes it. */
    @SuppressWarnings("unchecked")
    synchronized void set(List<String> path, Object value) {
        // A value that is not a map leaves the root empty here, whereas the library can store a
        // plain value at the root.
        if (path.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            return;
        }
        TreeMap<String, Object> node = root;
        for (String segment : path.subList(0, path.size() - 1)) {
            Object child = node.get(segment);
            if (!(child instanceof TreeMap)) {
                child = new TreeMap<String, Object>();
                node.put(segment, child);
            }
            node = (TreeMap<String, Object>) child;
        }
        if (value == null) {
            node.remove(path.get(path.size() - 1));
        } else {
            node.put(path.get(path.size() - 1), value);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        TreeMap<String, Object> result = new TreeMap<String, Object>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            result.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return result;
    }
}

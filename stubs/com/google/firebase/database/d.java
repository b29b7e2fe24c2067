// Realtime database stand-in: a reference to one path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class d {
    private final f database;
    private final List<String> path;

    d(f database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A child under a new unique key. */
    public d a() {
        return a(database.pushKey());
    }

    /** The last segment of the path, or null at the root. */
    public String c() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A child reference. */
    public d a(String childPath) {
        return new d(database, f.segments(path, childPath));
    }

    /** Stores the value; an object is stored by its fields. */
    public void a(Object value) {
        database.set(path, toNode(value));
    }

    /** Hands the current snapshot to the listener once, on the main thread. */
    public void a(final m listener) {
        final a_2 snapshot = new a_2(database.get(path));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(snapshot);
            }
        });
    }

    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<String, Object>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
            return node;
        }
        // Reads every non-static, non-transient field, private ones included, where the library
        // maps only public fields and getters.
        for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    putChild(node, field.getName(), field.get(value));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return node;
    }

    private static void putChild(TreeMap<String, Object> node, String key, Object value) {
        Object child = toNode(value);
        if (child != null) {
            node.put(key, child);
        }
    }
}

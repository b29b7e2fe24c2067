// Realtime database stand-in: a snapshot of one node.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {
    private final Object value;

    a_2(Object value) {
        this.value = value;
    }

    /** The value, or null when there is none. */
    public Object a() {
        return value;
    }

    /** The children in key order. */
    public Iterable<a_2> d() {
        List<a_2> children = new ArrayList<a_2>();
        if (value instanceof Map) {
            // Children come in the map's iteration order, not in the key order the database
            // library uses by default.
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new a_2(child));
            }
        }
        return children;
    }

    /** A new T filled from the stored fields; keys without a field are ignored. */
    public <T> T a(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalStateException("Can't convert " + value + " to " + type.getName());
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T result = constructor.newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Field field = field(type, (String) entry.getKey());
                // Only values already of the field's class are set, so primitive fields stay
                // unset, unlike the library's mapper, which converts numbers, such as a Long into
                // an int field.
                if (field != null && field.getType().isInstance(entry.getValue())) {
                    field.set(result, entry.getValue());
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't convert to " + type.getName(), e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            } catch (NoSuchFieldException ignored) {
                // Look in the superclass.
            }
        }
        return null;
    }
}

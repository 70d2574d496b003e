/*
 * Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
 * registry here serves and whose server can't be had: a small working replacement that keeps the
 * tree in memory for the life of the process. A node's value is a String or a Map of its children;
 * a bean is stored by its properties. Listeners are told of changes on the main thread, after the
 * call that caused them has returned, as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private long lastPushId;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** A new key, unique in the process; keys made later sort after earlier ones. */
    synchronized String pushKey() {
        lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis() * 1000);
        return String.format(Locale.ROOT, "-%016x", lastPushId);
    }

    /** Stores value (null removes the node) and tells each listener whose data changed. */
    synchronized void write(String path, Object value) {
        Object tree = toTree(value);
        if (path.isEmpty()) {
            root.clear();
            if (tree instanceof Map) {
                root.putAll(asNode(tree));
            }
        } else {
            write(root, path.split("/"), 0, tree);
        }
        for (Registration registration : registrations) {
            registration.check();
        }
    }

    private static void write(Map<String, Object> node, String[] keys, int i, Object tree) {
        String key = keys[i];
        if (i == keys.length - 1) {
            if (tree == null) {
                node.remove(key);
            } else {
                node.put(key, tree);
            }
            return;
        }
        Object child = node.get(key);
        if (!(child instanceof Map)) {
            if (tree == null) {
                return;
            }
            child = new TreeMap<String, Object>();
            node.put(key, child);
        }
        Map<String, Object> childNode = asNode(child);
        write(childNode, keys, i + 1, tree);
        if (childNode.isEmpty()) {
            node.remove(key);
        }
    }

    synchronized void listen(Registration registration) {
        registrations.add(registration);
        registration.check();
    }

    synchronized void unlisten(ChildEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener) {
                registrations.remove(i);
            }
        }
    }

    /** A copy of the value at path, so that later writes don't change what a listener was given. */
    synchronized Object read(String path) {
        Object value = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            value = value instanceof Map ? asNode(value).get(key) : null;
        }
        return copy(value);
    }

    void post(Runnable delivery) {
        mainThread.post(delivery);
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> entry : asNode(value).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy.isEmpty() ? null : copy;
    }

    /** Strings, numbers and booleans are stored as they are, a bean as a node of its getters. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> node = new TreeMap<>();
        try {
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterTypes().length == 0
                        && getter.getDeclaringClass() != Object.class) {
                    Object property = toTree(getter.invoke(value));
                    if (property != null) {
                        node.put(propertyName(name), property);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't store " + value.getClass().getName(), e);
        }
        return node.isEmpty() ? null : node;
    }

    /** The property that a getter or setter such as getTarih or setTarih stands for: tarih. */
    static String propertyName(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asNode(Object value) {
        return (Map<String, Object>) value;
    }

    /** A child listener on one path, which remembers what it was last told. */
    abstract static class Registration {
        final String path;
        final ChildEventListener listener;
        Object last;

        Registration(String path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        abstract void check();
    }
}

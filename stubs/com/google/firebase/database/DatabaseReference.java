/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory tree
 * that FirebaseDatabase (this folder) keeps. See FirebaseDatabase.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** child("a/b") is the node b under a under this one. */
    public DatabaseReference child(String childPath) {
        StringBuilder joined = new StringBuilder(path);
        for (String key : childPath.split("/")) {
            if (!key.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(key);
            }
        }
        return new DatabaseReference(database, joined.toString());
    }

    /** A child under a new key, unique and later in order than the keys pushed before it. */
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }

    /** Tells the listener the value as it is now, once. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), database.read(path)));
            }
        });
    }

    /** Tells the listener of each child there now, in key order, then of each one added, changed or removed. */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        database.listen(new FirebaseDatabase.Registration(path, listener) {
            @Override
            void check() {
                final Map<String, Object> before = children(last);
                final Map<String, Object> now = children(database.read(path));
                last = now;
                String previous = null;
                for (Map.Entry<String, Object> child : now.entrySet()) {
                    final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                    final String previousKey = previous;
                    if (!before.containsKey(child.getKey())) {
                        database.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onChildAdded(snapshot, previousKey);
                            }
                        });
                    } else if (!child.getValue().equals(before.get(child.getKey()))) {
                        database.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onChildChanged(snapshot, previousKey);
                            }
                        });
                    }
                    previous = child.getKey();
                }
                for (Map.Entry<String, Object> child : before.entrySet()) {
                    if (!now.containsKey(child.getKey())) {
                        final DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                        database.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onChildRemoved(snapshot);
                            }
                        });
                    }
                }
            }
        });
        return listener;
    }

    /** Tells the listener nothing more. */
    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener);
    }

    private static Map<String, Object> children(Object value) {
        return value instanceof Map ? FirebaseDatabase.asNode(value) : Collections.<String, Object>emptyMap();
    }
}

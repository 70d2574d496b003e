/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: the key and a copy of the value of one
 * node of the in-memory tree that FirebaseDatabase (this folder) keeps.
 */
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** The String stored here, a Map for a node with children, or null when nothing is here. */
    public Object getValue() {
        return value;
    }

    /** The value as the given type; a node becomes a bean whose setters take its children. */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + value + " to " + type.getName());
        }
        try {
            T bean = type.getConstructor().newInstance();
            Map<String, Object> node = FirebaseDatabase.asNode(value);
            for (Method setter : type.getMethods()) {
                String name = setter.getName();
                if (name.startsWith("set") && name.length() > 3 && setter.getParameterTypes().length == 1) {
                    Object property = node.get(FirebaseDatabase.propertyName(name));
                    if (setter.getParameterTypes()[0].isInstance(property)) {
                        setter.invoke(bean, property);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't build " + type.getName(), e);
        }
    }
}

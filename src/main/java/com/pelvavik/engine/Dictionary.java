/*
 * Add overwrites an existing key, as put does, rather than throwing on a duplicate.
 */
package com.pelvavik.engine;

import java.util.LinkedHashMap;

/**
 * A map that keeps insertion order; JsonConverter writes it as a JSON object.
 */
public class Dictionary<K, V> extends LinkedHashMap<K, V> {

    public void Add(K key, V value) {
        put(key, value);
    }
}

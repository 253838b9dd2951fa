/*
 * Map that keeps at most capacity entries and drops the least recently used one when an insert
 * goes over that limit.
 */
package com.lornera.app.views.recognition.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCacheLinkedHashMap<K,V> extends LinkedHashMap<K,V> {
    private int capacity ;

    public LRUCacheLinkedHashMap(int capacity) {
        // Access order makes each get move its entry to the tail, so the head is always the least
        // recently used.
        super(capacity, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}

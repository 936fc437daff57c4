/*
 * Collects key-value pairs in insertion order and turns them into a PackedMap. The key and value
 * classes are kept so that build can create arrays of those exact runtime types, which PackedMap
 * then copies for its packed arrays.
 */
package com.calvilor.launcher.ui.common;

import android.util.Pair;

import java.lang.reflect.Array;
import java.util.ArrayList;

final class PackedMapBuilder<K, V>
extends ArrayList<Pair<K, V>> {
    private final Class<K> keyType;
    private final Class<V> valueType;

    private PackedMapBuilder(Class<K> keyType, Class<V> valueType) {
        this.keyType = keyType;
        this.valueType = valueType;
    }

    public static <K, V> PackedMapBuilder<K, V> of(Class<K> keyType, Class<V> valueType) {
        return new PackedMapBuilder<K, V>(keyType, valueType);
    }

    public final PackedMap build() {
        int size = this.size();
        // Array.newInstance is needed because K and V are erased at runtime; a plain Object[]
        // would not carry the element type forward.
        Object[] keys = (Object[])Array.newInstance(this.keyType, size);
        Object[] values = (Object[])Array.newInstance(this.valueType, size);
        int i = 0;
        while (i < size) {
            keys[i] = ((Pair)this.get(i)).first;
            values[i] = ((Pair)this.get(i)).second;
            ++i;
        }
        return new PackedMap(keys, values, (byte) 0);
    }

    public final void add(K key, V value) {
        this.add(Pair.create(key, value));
    }
}
